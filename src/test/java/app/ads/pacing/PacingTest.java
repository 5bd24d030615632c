/*
 * Fetches the pacing plugin from the registry as AdStatistics and checks its daily counting.
 * logEvent counts per placement, checkCondition compares a count against a limit string, and a
 * stored day different from today resets the counts. It also checks that the SDK's init step
 * finishing starts the pacing controller.
 */
package app.ads.pacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.module.state.ActionStatus;
import app.ads.core.module.state.ActionType;
import app.ads.core.module.state.AdActionHandler;
import app.config.xml.model.core.callback.AdStatistics;

/** The pacing plugin as the app starts it through the registry: daily counts, limits, a new day. */
@RunWith(RobolectricTestRunner.class)
public class PacingTest {

    @Test
    public void countsLimitsAndResetsOnANewDay() {
        AdStatistics pacing = app.config.xml.model.core.ActivityHolder.INSTANCE.resumeHandled(AdStatistics.class);
        // The registry returns this package's ActivityHolder, already enabled and with its
        // controller started.
        assertTrue(pacing instanceof ActivityHolder);
        assertTrue(pacing.isEnabled());
        assertTrue(((ActivityHolder) pacing).controller.started);

        List<String> heard = new ArrayList<>();
        pacing.logEvent(1, "reward", "");
        // Only this call's own count of 2 reaches the listener; the plain logEvent calls before
        // and after do not notify it.
        pacing.logEventWithListener((placement, count) -> heard.add(placement + count), 1, "reward", "");
        pacing.logEvent(1, "reward", "");
        assertEquals(List.of("reward2"), heard); // the listener hears once
        // Three logs for reward, none for banner.
        assertEquals(3, pacing.getValue("reward"));
        assertEquals(0, pacing.getValue("banner"));
        // A count of 3 fails a limit of 3 and passes a limit of 4, so the limit is exclusive; a
        // non-numeric limit passes.
        assertFalse(pacing.checkCondition(true, "reward", "3"));
        assertTrue(pacing.checkCondition(true, "reward", "4"));
        assertTrue(pacing.checkCondition(true, "reward", "no limit"));
        // With the first argument false, banner fails even though its count of 0 is under 4.
        assertFalse(pacing.checkCondition(false, "banner", "4"));
        assertTrue(pacing.isSupported("splash_debug"));
        assertFalse(pacing.isSupported("splash"));

        // Storing an old day under KEY_DAY makes the next check see a new day and zero the counts;
        // commit writes synchronously, so the reset reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences(AdPacer.PREFS, 0).edit()
                .putString(AdPacer.KEY_DAY, "20000101").commit();
        AdPacer.resetDailyCountIfNewDay();
        assertEquals(0, pacing.getValue("reward"));

        // the SDK's init step finishing starts the controller (the flag and its value are hidden: both "")
        ((ActivityHolder) pacing).controller.started = false;
        AdActionHandler.getInstance().onProgress(ActionType.INIT, ActionStatus.FINISHED);
        assertTrue(((ActivityHolder) pacing).controller.started);
    }
}
