/*
 * Tests AdActionHandler in the ui.ad package, which shows notice dialogs on the activity in front.
 * setUp swaps the static AdRuntime.reporter for a lambda that records event names, and tearDown
 * puts the original back so later tests see the real reporter. The parsed helper fills the notice
 * map, the id order and the parsed flag the way parsing would. showNext posts its dialog with a
 * delay, so shownAfterDelay advances the main looper one second before looking.
 */
package app.config.remote.ui.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.yx.emls.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.core.util.AdRuntime;
import app.config.xml.model.core.callback.EventReporter;

/** Notice popups on the activity in front (app.config.remote.ui.ad.AdActionHandler). */
@RunWith(RobolectricTestRunner.class)
public class NoticePopupTest {

    Activity activity;
    AdActionHandler popups;
    EventReporter reporter;
    final List<String> reported = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        popups = new AdActionHandler();
        reporter = AdRuntime.reporter;
        AdRuntime.reporter = (context, event, params) -> reported.add(event);
    }

    @After
    public void tearDown() {
        AdRuntime.reporter = reporter;
    }

    /**
     * Keys are "k" plus the id and the message is the title plus " text", so the assertions can
     * predict both. maxCount 2 is what the count rule tests against.
     */
    static SplashAdHelper notice(int id, int type, int action, String title) {
        SplashAdHelper n = new SplashAdHelper();
        n.setKey("k" + id);
        n.setId(id);
        n.setAdType(type);
        n.setAction(action);
        n.setMaxCount(2);
        n.setTitle(title);
        n.setMessage(title + " text");
        return n;
    }

    // the list as parsing leaves it (its JSON keys and marker are hidden strings, so parsing finds no list here)
    void parsed(SplashAdHelper... notices) {
        // Rebuilds the map keyed by notice key and the order array of ids, in argument order,
        // replacing whatever an earlier call left.
        popups.parsed = true;
        popups.notices.clear();
        popups.order = new Integer[notices.length];
        for (int i = 0; i < notices.length; i++) {
            popups.notices.put(notices[i].getKey(), notices[i]);
            popups.order[i] = notices[i].getId();
        }
    }

    Dialog shownAfterDelay() {
        // Advancing the main looper runs the delayed show. The result is null when nothing was
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsNoticeAndNextButtonMovesOn() {
        // showDialog shows at once, with no delay. Title and message fill xbh and ja2, action 2
        // labels the button with the string liz, and exactly one event is reported.
        popups.showDialog(notice(3, 1001, 2, "Update"), "{}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update", ((TextView) dialog.findViewById(R.id.xbh)).getText().toString());
        assertEquals("Update text", ((TextView) dialog.findViewById(R.id.ja2)).getText().toString());
        Button button = dialog.findViewById(R.id.zz2);
        assertEquals(activity.getString(R.string.liz), button.getText().toString());
        assertEquals(1, reported.size());

        button.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onceEverRuleShowsTheNoticeOnlyOnce() {
        // Type 1001 shows once. After the list is rebuilt the same notice is skipped, so the
        // record that it was shown outlives the list.
        parsed(notice(41, 1001, 2, "Once"));
        popups.showNext("{}");
        assertEquals("Once", ((TextView) shownAfterDelay().findViewById(R.id.xbh)).getText().toString());

        ShadowDialog.reset();
        parsed(notice(41, 1001, 2, "Once"));
        popups.showNext("{}");
        assertNull(shownAfterDelay());
    }

    @Test
    public void countRuleShowsUpToMaxCountThenSkipsToTheNext() {
        // Type 1003 with maxCount 2 shows in two separate runs.
        for (int run = 0; run < 2; run++) {
            ShadowDialog.reset();
            parsed(notice(52, 1003, 2, "Twice"));
            popups.showNext("{}");
            assertEquals("Twice", ((TextView) shownAfterDelay().findViewById(R.id.xbh)).getText().toString());
        }
        ShadowDialog.reset();
        // On the third run notice 52 is used up, so showNext moves on to notice 51 of type 1002.
        parsed(notice(52, 1003, 2, "Twice"), notice(51, 1002, 2, "Daily"));
        popups.showNext("{}");
        assertEquals("Daily", ((TextView) shownAfterDelay().findViewById(R.id.xbh)).getText().toString());
    }

    @Test
    public void anIdWithoutEntryShowsNothingAndKeepsTheOthers() {
        // The order names id 70, which has no entry. Nothing shows, the stale current notice is
        // cleared, and the map keeps its one notice.
        parsed(notice(61, 1001, 2, "Kept"));
        popups.order = new Integer[]{70};
        popups.current = notice(60, 1001, 2, "Old");
        popups.showNext("{}");
        assertNull(shownAfterDelay());
        assertNull(popups.current);
        assertEquals(1, popups.notices.size());
    }
}
