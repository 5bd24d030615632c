/*
 * Runs OneTrack end to end under Robolectric, with both vendor OAID actions declared unbindable.
 * The tests don't read stored data. They make track calls, drain the task executor, task runner
 * and background executor through Flush in that order, and then assert on lines the SDK wrote to
 * ShadowLog.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Log;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import vendor.oaid.VendorOaidServices;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {

    // The SDK, started by the first test's Application, tracks with this test's one; no OAID service binds.
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric, declaring an action unbindable makes bindService fail for intents
        // with that action.
        shadowOf(app).declareActionUnbindable(VendorOaidServices.ACTION_ID_PROVIDER);
        shadowOf(app).declareActionUnbindable(VendorOaidServices.ACTION_OAID_SUPPORT);
        // Re-initialises AppContext with this test's Application while keeping the configuration
        // the SDK already holds.
        AppContext.init(app, AppContext.getConfiguration());
    }

    // Through the app: the Application creates the instance; track builds the event off the main thread and
    // hands it to the cache, whose insert stops at the hidden database name.
    @Test
    public void appStartCreatesInstanceAndTrackReachesCacheInsert() throws Exception {
        OneTrack oneTrack = OneTrack.getInstance();
        assertNotNull(oneTrack);

        // The params map holds a single entry, level=3.
        oneTrack.track("level_start", Collections.singletonMap("level", 3));
        // The task executor is flushed first because the event is built there before it is handed
        // on; flushing the task runner first could pass before anything had been posted to it.
        Flush.taskExecutor();
        Flush.taskRunner();

        // The failed insert is logged at ERROR level with the method name in the message, so
        // finding that line shows the event got as far as the insert.
        boolean reachedInsert = ShadowLog.getLogs().stream().anyMatch(
                log -> log.type == Log.ERROR && log.msg.contains("EventCache.doInsert"));
        assertTrue(reachedInsert);
    }

    // From the front: an ad event's monitor URLs (in params under the ad-data keys, hidden and so "" here) are
    // split off the event and handed to the ping store, one each. The app's configuration names no ad app id, so
    // the cache and the store refuse the event and its pings as invalid (debug lines naming the event).
    @Test
    public void adEventHandsItsMonitorUrlsToThePingStore() throws Exception {
        // Refusals are only logged while debug logging is on; the finally resets the static flag
        // so later tests keep the default.
        Logger2.debugEnabled = true;
        try {
            // The params are {"": {"": [two URLs]}}, meaning two monitor URLs nested under the
            // ad-data keys.
            OneTrack.getInstance().trackAdEvent("ad_show", Collections.singletonMap("",
                    Collections.singletonMap("", Arrays.asList("http://127.0.0.1/show", "http://127.0.0.1/click"))));
            Flush.taskExecutor();
            Flush.taskRunner();
            Flush.backgroundExecutor();
        } finally {
            Logger2.debugEnabled = false;
        }

        // The count must be exactly 2, so either an extra or a missing refusal line fails the
        // test.
        assertEquals(2, ShadowLog.getLogs().stream().filter(
                log -> log.type == Log.DEBUG && "ad_show".equals(log.msg)).count());
        // The logged event body shows the ad-data entry emptied to {}, so the URLs had already
        // been removed from the event when it was refused.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "ad_show{\"\":{}}".equals(log.msg)));
    }
}
