/*
 * Tests NativeAdController through EventDispatcher and directly, with a ContentHost whose placed
 * list records every view handed to it. nativeAd registers a 320 by 200 bitmap for the id in
 * VelmeTro's native ad map, the data the controller builds its views from. Views appear only after
 * a 200 ms delay on the main looper, and closing an id detaches its view and forgets it.
 */
package ads.sdk.nativead.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import ads.sdk.nativead.view.AdViewBase;
import app.ads.nativead.ContentHost;
import app.ads.nativead.AdInfo;
import app.ads.nativead.VelmeTro;
import app.mediation.banner.EventDispatcher;

/** Native ads: the template chosen by the ad's type, built from the registry's data, shown and closed. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdControllerTest {

    Activity activity;
    ContentHost host;
    List<View> placed;

    /**
     * Values are read two at a time, so they must come as key, value pairs.
     */
    static AdInfo nativeAd(int id, String... values) {
        AdInfo ad = new AdInfo();
        ad.put("id", String.valueOf(id));
        ad.put("", "300"); // hidden keys all read as "": x, y, width and height
        for (int i = 0; i < values.length; i += 2) {
            ad.put(values[i], values[i + 1]);
        }
        AdViewBase data = new AdViewBase(ad);
        data.icon = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        // One bitmap serves as both icon and image, so a test can clear only the icon to get an ad
        // without one.
        data.bitmap = data.icon;
        VelmeTro.getInstance().nativeAds.put(id, data);
        return ad;
    }

    @Before
    public void game() {
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new ContentHost(activity);
        placed = host.placed;
    }

    @Test
    public void templateByTypeShownAfterADelayAndClosed() {
        // the dispatcher hands an ad of the native family (with hidden types: every "" type) to the controller
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        AdInfo card = nativeAd(21);
        dispatcher.handleAdType(card, host);
        NativeAdController controller = dispatcher.nativeController;
        assertTrue(placed.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("AdCloseListener", placed.get(0).getClass().getSimpleName()); // the positioned card

        AdInfo popup = nativeAd(22, "adType", "popup");
        // Setting adType to popup picks a different template class, so the type decides which view
        // is built.
        assertTrue(controller.dispatchNativeAd(popup, host));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("AdViewHandler", placed.get(1).getClass().getSimpleName());

        controller.closeNativeAdById(21);
        // Closing detaches the card from its parent and removes the controller's record of it.
        assertNull(placed.get(0).getParent());
        assertNull(controller.getBaseNativeViewById(21));
        assertTrue(card.events.contains("closed"));
        controller.eventCallBack(21, 1, null); // a click that comes after the close: no view left to click

        AdInfo noData = new AdInfo();
        noData.put("id", "23");
        // An ad with an id but no entry in VelmeTro is refused.
        assertFalse(controller.dispatchNativeAd(noData, host));
    }

    @Test
    public void anAdWithAnIdReportsOnItself() {
        // Cleared first because the list is static and shared by every AdInfo.
        AdInfo.detachedEvents.clear();
        AdInfo shown = nativeAd(24);
        assertTrue(EventDispatcher.getInstance().nativeController.dispatchNativeAd(shown, host));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // isShown needs the view attached and visible, so this checks it really reached the
        // screen.
        assertTrue(placed.get(0).isShown() && shown.events.contains("shown"));

        AdInfo noImage = nativeAd(25);
        VelmeTro.getInstance().nativeAds.get(25).icon = null;
        EventDispatcher.getInstance().nativeController.dispatchNativeAd(noImage, host);
        assertTrue(noImage.events.get(0).startsWith("error"));
        // The error went to the ad itself rather than to the shared detached list.
        assertTrue(AdInfo.detachedEvents.isEmpty());
    }
}
