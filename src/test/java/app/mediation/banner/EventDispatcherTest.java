/*
 * Tests EventDispatcher's hold on ads until the MiMo SDK is initialised. Loads made too early wait
 * in pendingAds keyed by id, a refused init leaves them waiting and clears loading, and a later
 * successful init runs them. Each test swaps in a new MiMoSdkInitializer singleton so it starts
 * uninitialised.
 */
package app.mediation.banner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.banner.MiMoSdkInitializer;
import app.ads.nativead.AdInfo;
import app.ads.nativead.VelmeTro;

/** The dispatcher holds loads until the MiMo SDK is up, and tries the init again after a failure. */
@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    /**
     * Runs everything already posted to the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsWaitForTheSdkAndAFailedInitIsRetried() {
        // Drains posts left by earlier work before the singleton is replaced.
        idle();
        MiMoSdkInitializer.instance = new MiMoSdkInitializer(); // not yet initialised
        EventDispatcher dispatcher = new EventDispatcher();
        AdInfo ad = new AdInfo();
        ad.put("id", "41");
        ad.put("placementId", "mimo-native");

        // Before the SDK is up, the load is only queued under its id "41".
        dispatcher.loadAd(ad);
        assertSame(ad, dispatcher.pendingAds.get("41"));
        dispatcher.initSdk(""); // an empty app key: refused
        idle();
        assertFalse(MiMoSdkInitializer.getInstance().isInitialized());
        assertFalse(dispatcher.loading);

        // The second load is queued again. Then openSplash initialises the SDK with the app id,
        // the queue empties, and ad 41's native data is the same object VelmeTro holds.
        dispatcher.loadAd(ad);
        dispatcher.openSplash("app-key", "", "", ""); // the app id starts the SDK, not the slot
        idle();
        assertTrue(MiMoSdkInitializer.getInstance().isInitialized());
        assertTrue(dispatcher.pendingAds.isEmpty());
        // the native family's load: the MiMo feed ad, kept where the controller reads it
        assertNotNull(dispatcher.nativeController.getNativeDataById(41));
        assertSame(VelmeTro.getInstance().nativeAds.get(41), dispatcher.nativeController.getNativeDataById(41));
    }

    @Test
    public void adsShownBeforeTheSdkIsUpEachKeepTheirAction() {
        idle();
        MiMoSdkInitializer.instance = new MiMoSdkInitializer();
        EventDispatcher dispatcher = new EventDispatcher();
        AdInfo splash = new AdInfo();
        splash.put("placementId", "app-key");
        AdInfo nativeAd = new AdInfo();
        nativeAd.put("placementId", "app-key");
        // Each queued ad keeps its own action. After init the splash is tried and, with no
        // activity, records an error first; the native ad records nothing.
        dispatcher.showOrQueue(splash, ""); // the splash action (hidden: "")
        dispatcher.showOrQueue(nativeAd, "native");
        idle();
        // the splash is tried (no activity to show it in: its error), the native ad (no data) is not
        assertTrue(splash.events.get(0).startsWith("error"));
        assertTrue(nativeAd.events.isEmpty());
    }
}
