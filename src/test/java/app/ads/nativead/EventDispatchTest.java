/*
 * Tests two pieces. ImageClickManager routes an AdInfo's notify calls to listeners registered by
 * type id or by key. EventReporter counts recorded events and reports milestones and bursts. The
 * manager comes from a static getter that always returns the same instance, so the listener maps
 * filled here belong to that shared object.
 */
package app.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ad callback dispatcher and the ad event counter, as the ad's events reach them. */
@RunWith(RobolectricTestRunner.class)
public class EventDispatchTest {

    /**
     * Implements both listener interfaces and logs each callback with the ad's key, so one list
     * shows the order across both.
     */
    static class Heard implements ImageClickManager.ClickListener, ImageClickManager.LoadHandler {
        final List<String> heard = new ArrayList<>();

        public void onStart(AdInfo ad) { heard.add("start " + ad.getKey()); }
        public void onLoaded(AdInfo ad, ReportPayload p) { heard.add("loaded " + ad.getKey()); }
        public void onCancel(AdInfo ad) { heard.add("cancel " + ad.getKey()); }
        public void onError(AdInfo ad) { heard.add("error " + ad.getKey()); }
        public void onClicked(AdInfo ad) { heard.add("clicked " + ad.getKey()); }
        public void onSuccess(AdInfo ad, ReportPayload p) { heard.add("success " + ad.getKey()); }
        public void onDismiss() { heard.add("dismiss"); }
        public void onFailure(AdInfo ad) { heard.add("failure " + ad.getKey()); }
    }

    static AdInfo ad(String key, String type) {
        AdInfo ad = new AdInfo();
        ad.put("key", key);
        ad.put("type", type);
        return ad;
    }

    @Test
    public void adEventsReachTheListenerByTypeThenByKey() {
        ImageClickManager manager = ImageClickManager.getManager();
        assertSame(manager, ImageClickManager.getManager());
        Heard byType = new Heard(), byKey = new Heard();
        // Type 5 gets a listener by id; key k1 gets both a click listener and a load handler.
        manager.listenersById.put(5, byType);
        manager.listeners.put("k1", byKey);
        manager.handlers.put("k1", byKey);

        // Both ads use key k1. typed has type 5, which has a listener by id. keyed has type 6,
        // which has none, so its events go to the k1 listeners.
        AdInfo typed = ad("k1", "5"), keyed = ad("k1", "6");
        typed.notifyShown();
        typed.notifyClicked();
        typed.notifyClosed(); // finishes and drops the listener by type
        typed.notifyClicked(); // now by key
        keyed.notifyLoaded();
        keyed.notifyFailed("e", "", "", "");
        manager.notifyProgress(keyed, null);
        manager.cancel(keyed);
        manager.release("k1");
        // byType heard the show as start, one click, and the close as cancel; everything after the
        // close went to byKey.
        assertEquals(List.of("start k1", "clicked k1", "cancel k1"), byType.heard);
        assertEquals(List.of("clicked k1", "loaded k1", "error k1", "success k1", "failure k1", "dismiss"), byKey.heard);
        // findCache looks up VelmeTro's results map by key: a missing key gives null, and a stored
        // result comes back as the same object.
        assertNull(manager.findCache("none"));
        AdResultType result = new AdResultType(keyed);
        VelmeTro.getInstance().results.put("k1", result);
        assertSame(result, manager.findCache("k1"));
    }

    @Test
    public void clickMilestonesAreReportedOncePerCount() {
        List<String> reports = new ArrayList<>();
        EventReporter counter = new EventReporter() {
            @Override
            public void reportSimple(String event) {
                reports.add(event);
            }
        };
        for (int i = 0; i < 10; i++) {
            SystemClock.sleep(200); // no burst
            counter.recordEvent(""); // the click event's name is hidden: "" here
        }
        // Ten spaced events count as ten clicks and produce exactly one report.
        assertEquals(10, counter.clickCount);
        assertEquals(1, reports.size());
        for (int i = 0; i < 9; i++) {
            SystemClock.sleep(200);
            counter.recordEvent("shown");
        }
        assertEquals(1, reports.size());
        // This report comes at the 20th event: ten clicks plus ten shown.
        counter.recordEvent("shown"); // the 20th event
        assertEquals(2, reports.size());
        for (int i = 0; i < 8; i++) {
            counter.recordEvent("shown"); // ten within 180 ms: a burst
        }
        // The whole burst adds a single report, not one report per event.
        assertEquals(3, reports.size());
    }
}
