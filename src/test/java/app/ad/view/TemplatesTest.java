/*
 * Builds ad template views from a VideoAdView whose AdInfo is filled from key/value pairs, binds
 * each view to a ContentHost, and checks two things: what the host placed, and which events the
 * AdInfo recorded. A fresh activity and host are made before every test, so host.placed starts
 * empty and its order follows the bindAd calls within one test. The data helper also sets a
 * description, call-to-action text and a 320x200 bitmap icon, so every template has content to
 * show.
 */
package app.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx.emls.mi.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.nativead.view.VideoAdView;
import app.ad.core.view.template.AdActionHandler;
import app.ad.core.view.template.AdCloseListener;
import app.ad.view.popup.render.AdViewHandler;
import app.ad.view2.AdReporter;
import app.ad.view2.SplashAdHelper;
import app.ads.nativead.ContentHost;
import app.ads.nativead.AdInfo;

/** Each template built from ad data and bound to the host, as far as its code runs with hidden strings. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    Activity activity;
    ContentHost host;

    /**
     * Runs before each test; a new activity and host per test keep placed views and events from
     * carrying over between tests.
     */
    @Before
    public void game() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new ContentHost(activity);
    }

    // The class names of the views bound to the host, in order
    String placed() {
        // Produces a string such as "[AdCloseListener, AdReporter]" from host.placed, so a whole
        // bind order is compared in one assertion.
        List<String> names = new ArrayList<>();
        for (View view : host.placed) {
            names.add(view.getClass().getSimpleName());
        }
        return names.toString();
    }

    /**
     * Takes alternating key and value arguments: data("id", "7", "type", "1") puts id=7 and
     * type=1. An odd count would make values[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    static VideoAdView data(String... values) {
        AdInfo ad = new AdInfo();
        for (int i = 0; i < values.length; i += 2) {
            ad.put(values[i], values[i + 1]);
        }
        VideoAdView data = new VideoAdView(ad);
        data.description = "A good game";
        data.ctaText = "Play";
        data.icon = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        return data;
    }

    @Test
    public void stripAdShowsRegistersClicksAndCloses() {
        VideoAdView data = data("id", "7", "type", "1");
        AdInfo ad = data.getAdInfo();
        AdActionHandler view = new AdActionHandler(activity, data);
        final boolean[] closed = {false};
        view.setOnCloseListener(() -> closed[0] = true);
        // Binding must add the view to the host and record loaded and shown on the AdInfo.
        view.bindAd(host);

        assertEquals("[AdActionHandler]", placed());
        assertEquals("A good game", ((TextView) view.findViewById(R.id.oz)).getText().toString());
        // Written as count + 1 == 2, this holds only when the h83 container has exactly one child.
        assertEquals(2, ((ViewGroup) view.findViewById(R.id.h83)).getChildCount() + 1); // the source logo
        assertTrue(ad.events.containsAll(List.of("loaded", "shown")));
        view.performClick();
        assertTrue(ad.events.contains("clicked"));

        // Clicking vy3 must run the whole close path: listener called, view detached, closed
        // recorded, nativeAd cleared and the data destroyed.
        view.findViewById(R.id.vy3).performClick();
        assertTrue(closed[0]);
        assertNull(view.getParent());
        assertTrue(ad.events.contains("closed"));
        assertNull(view.nativeAd);
        assertTrue(data.destroyed);
    }

    @Test
    public void bindingTwiceIsRefused() {
        VideoAdView data = data("type", "2");
        AdActionHandler view = new AdActionHandler(activity, data);
        view.bindAd(host);
        // The second bind must not place another view; the last event it leaves starts with
        // "error".
        view.bindAd(host);
        assertEquals(1, host.placed.size());
        assertTrue(data.getAdInfo().events.get(data.getAdInfo().events.size() - 1).startsWith("error"));
    }

    @Test
    public void closeOverlayTypesShowWithoutMedia() {
        AdActionHandler view = new AdActionHandler(activity, data("type", "10"));
        view.bindAd(host);
        assertTrue(view.shown);
        assertEquals("[AdActionHandler]", placed());
        // The expected height is 80 dp converted to pixels with rounding. At density 1.0 that is
        // (int)(80 + 0.5) = 80; at 1.5 it is (int)(120 + 0.5) = 120.
        assertEquals(view.getLayoutParams().height, (int) (80 * activity.getResources().getDisplayMetrics().density + 0.5f));
    }

    @Test
    public void otherTemplatesPlaceTheirAd() throws Exception {
        // hidden keys all read as "": one value stands for x, y, width and height
        new AdCloseListener(activity, data("", "300")).bindAd(host);
        new AdReporter(activity, data()).bindAd(host);
        AdViewHandler popup = new AdViewHandler(activity, data("", "300", "adType", "popup"));
        popup.bindAd(host);
        // Nests one JSON object inside another holding the number 40; SplashAdHelper reads this as
        // its layout.
        String layout = new JSONObject().put("", new JSONObject().put("", 40)).toString();
        new SplashAdHelper(activity, data("", layout)).bindAd(host);
        // One view per template, in the order of the four bindAd calls above.
        assertEquals("[AdCloseListener, AdReporter, AdViewHandler, SplashAdHelper]", placed());
        assertEquals(1, ((ViewGroup) popup.findViewById(R.id.e2q)).getChildCount()); // the ad's image
    }
}
