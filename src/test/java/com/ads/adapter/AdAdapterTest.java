/*
 * Drives the ad network adapter the Application holds through a whole ad's life. The ad is loaded
 * while the SDK is down, the SDK is started from an ad source, and the ad is shown in a host and
 * then closed. A timed-out ad is ended and finally the session is ended. Main-looper time moves
 * only through idleFor, so each step sees the effects of the work queued before it.
 */
package com.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import ads.banner.MiMoSdkInitializer;
import ads.core.AdType;
import ads.sdk.nativead.view.AdViewBase;
import ads.sdk.nativead.view.VideoAdView;
import app.ads.core.platform.AdReporter;
import app.ads.nativead.ContentHost;
import app.ads.nativead.AdInfo;
import app.ads.nativead.VelmeTro;
import app.mediation.banner.EventDispatcher;
import app.startup.GameApplication;

/**
 * The ad network's adapter the Application holds: the platform's calls reach the mediation dispatcher (the ad
 * types are hidden, "" here, so every ad is of the native family there).
 */
@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds an ad keyed by its id as a string, which is the key the dispatcher's pending map is
     * read with below.
     */
    static AdInfo ad(int id) {
        AdInfo ad = new AdInfo();
        ad.put("id", String.valueOf(id));
        ad.put("", "300"); // hidden keys all read as "": x, y, width and height
        return ad;
    }

    @Test
    public void loadOpenCloseAndTimeoutReachTheDispatcher() {
        idleFor(0); // the MiMo init the Application started
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentHost host = new ContentHost(activity);
        List<View> placed = host.placed;
        AdReporter network = GameApplication.adNetwork;
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        // A fresh initializer replaces the one the Application's start left behind, so the next
        // load finds the SDK not initialized and holds the ad.
        MiMoSdkInitializer.instance = new MiMoSdkInitializer(); // the SDK not yet started

        AdInfo ad = ad(51);
        AdViewBase data = new AdViewBase(ad);
        // The native data for id 51 is registered with VelmeTro before loading. One 320 by 200
        // bitmap serves as both icon and image, so opening the ad has a view to place.
        data.icon = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        data.bitmap = data.icon;
        VelmeTro.getInstance().nativeAds.put(51, data);
        network.loadAD(ad);
        assertSame(ad, dispatcher.pendingAds.get("51")); // held until the SDK is up

        AdInfo source = new AdInfo();
        source.put("placementId", "app-key");
        network.loadAdSource(new VideoAdView(source)); // the source's id starts the SDK
        idleFor(0);
        assertTrue(MiMoSdkInitializer.getInstance().isInitialized());
        assertTrue(dispatcher.pendingAds.isEmpty());
        assertTrue(ad.events.get(0).startsWith("load_failed")); // its native load: MiMo refuses an empty placement

        network.openAD(ad, host);
        // The view is placed through the main looper, and 200 ms of looper time let that happen
        // before the host's list is read.
        idleFor(200);
        assertEquals(1, placed.size());
        assertNotNull(placed.get(0).getParent());

        network.closeAD(ad);
        assertNull(placed.get(0).getParent());
        assertTrue(ad.events.contains("closed"));

        AdInfo late = ad(52);
        network.clearTimeOutAd(late); // ended everywhere: as a reward, unrewarded
        assertEquals(List.of("failed", "closed"), late.events);

        // Asking for a banner registers a game ad with the dispatcher, which onDestroy must then
        // clear.
        dispatcher.getGameAd(AdType.Banner);
        network.onDestroy(); // the session's ads end
        assertTrue(dispatcher.gameAds.isEmpty());
    }
}
