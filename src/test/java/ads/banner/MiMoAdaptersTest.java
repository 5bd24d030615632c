/*
 * Tests the SDK initializer, the splash bridge and the banner helper against a host FrameLayout
 * set as the activity's content. The ActivityProvider hands out the activity and adds every bound
 * view to the host, so the assertions read what the adapters placed by walking the host's
 * children. Each AdInfo records its lifecycle events, which the tests compare in order after
 * idling the main looper.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.banner.xiaomi.SplashAdHelper;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import app.sdk.BaseSingleton.core.AdItemCallback;

/** The MiMo SDK's init and the splash and banner adapters, on the MiMo stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MiMoAdaptersTest {

    Activity activity;
    FrameLayout host;
    ActivityProvider provider;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an ad with only an id and a placementId; an empty placement is used to reach the
     * SDK's error path.
     */
    static AdInfo ad(int id, String placement) {
        AdInfo ad = new AdInfo();
        ad.put("id", String.valueOf(id));
        ad.put("placementId", placement);
        return ad;
    }

    @Before
    public void game() {
        idle(); // the MiMo init the Application started
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new FrameLayout(activity);
        activity.setContentView(host);
        // Binding adds straight to the host and ignores adId, so child indices in the assertions
        // follow bind order.
        provider = new ActivityProvider() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void bindView(View view, String adId) {
                host.addView(view);
            }
        };
    }

    @Test
    public void sdkInitsOnceAndAgainAfterAFailure() {
        MiMoSdkInitializer init = new MiMoSdkInitializer();
        List<String> calls = new ArrayList<>();
        init.initSdk("", () -> calls.add("ended")); // an empty app key: refused
        idle();
        // The ended callback runs even on refusal, and the initializer stays unfinished so a later
        // call can try again.
        assertEquals(List.of("ended"), calls);
        assertFalse(init.isInitialized());

        init.initSdk("app-key", () -> calls.add("ok"));
        assertEquals(1, calls.size()); // on the main thread, once the SDK answers
        idle();
        assertEquals(List.of("ended", "ok"), calls);
        assertTrue(init.isInitialized());
        init.initSdk("app-key", () -> calls.add("again"));
        assertEquals("again", calls.get(2)); // already done: at once
    }

    @Test
    public void splashShowsInTheHostThenIsDismissed() {
        MiMoInitBridge bridge = new MiMoInitBridge();
        AdInfo ad = ad(7, "splash-1");
        // Reads the request count for id 7 first, so the check after initialize holds whatever
        // earlier tests added.
        int asked = AdItemCallback.getRegistry().requests.get(7);
        bridge.initialize(ad);
        assertEquals(asked + 1, AdItemCallback.getRegistry().requests.get(7));
        // Loads and shows the splash in the host through the provider; the show events appear only
        // after idling.
        bridge.initializeWithConfig(ad, provider);
        idle();
        ViewGroup container = (ViewGroup) host.getChildAt(0);
        assertEquals("Splash ad", ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(List.of("shown", "show_complete"), ad.events);

        // After the show time the container leaves the host and the ad is closed, then recycled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMAdSplash.SHOW_MILLIS));
        assertEquals(0, host.getChildCount());
        assertEquals(List.of("shown", "show_complete", "closed", "recycled"), ad.events);

        // no placement id: the SDK's error is reported and the cover over the screen taken away
        AdInfo none = ad(8, "");
        bridge.unregister(none);
        // Right after unregister the cover sits in the host's parent beside the host, so the two
        // counts add up to 2 until the error is handled.
        assertEquals(2, host.getChildCount() + ((ViewGroup) host.getParent()).getChildCount());
        idle();
        assertTrue(none.events.get(0).startsWith("error"));
        assertEquals(1, ((ViewGroup) host.getParent()).getChildCount());
    }

    @Test
    public void bannerLoadsAtTheBottomStaysAndIsRemoved() {
        SplashAdHelper banners = new SplashAdHelper();
        banners.initConfig();
        // The expected width in dp is the screen width in dp, capped at 360: a 320 dp screen gives
        // 320, a 411 dp one gives 360.
        float density = activity.getResources().getDisplayMetrics().density;
        int screenDp = (int) (activity.getResources().getDisplayMetrics().widthPixels / density);
        assertEquals(Math.min(360, screenDp), banners.bannerWidth);

        AdInfo ad = ad(11, "banner-1");
        banners.loadBanner(ad, provider);
        idle();
        FrameLayout container = (FrameLayout) host.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        View banner = container.getChildAt(0);
        // Height keeps a 54:360 ratio to width using integer division; a width of 720 gives a
        // height of 108.
        assertEquals(54 * banner.getLayoutParams().width / 360, banner.getLayoutParams().height);
        assertEquals(List.of("loaded", "shown", "show_complete"), ad.events);

        // paused, then its position shown again: the saved ad is let go, the new banner stays
        banners.pauseBanner(ad);
        assertEquals(0, host.getChildCount());
        AdInfo again = ad(11, "banner-1");
        banners.loadBanner(again, provider);
        idle();
        assertEquals(1, host.getChildCount());
        // One container holding one banner: the reload of id 11 replaced the earlier banner rather
        // than adding a second.
        assertEquals(1, ((ViewGroup) host.getChildAt(0)).getChildCount());
        assertTrue(ad.events.contains("recycled"));
        banners.removeBanner(again);
        assertEquals(0, host.getChildCount());
        // Removing also drops the entry for id 11 from bannerAds.
        assertNull(banners.bannerAds.get(11));

        // cancelled while loading (the dispatcher's stop): not shown
        AdInfo late = ad(12, "banner-1");
        banners.loadBanner(late, provider);
        // Cancelling before idling means the load answers after the cancel, so it ends in a failed
        // event instead of a show.
        late.cancel();
        idle();
        assertTrue(late.events.get(late.events.size() - 1).startsWith("failed"));
        // A container is still placed for the cancelled load, but it stays empty.
        assertEquals(0, ((ViewGroup) host.getChildAt(0)).getChildCount());
    }
}
