/*
 * Covers the config layer. A newer config version named in an upload response is requested later
 * through ConfigManager's handler and tracked in its sending map. The tests also cover upload
 * intervals per priority, clamping of sample rates, and whether a config read made on the task
 * thread finishes instead of waiting on itself. Setup blocks both OAID actions and initialises
 * AppContext with app id "app".
 */
package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.Flush;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendor.oaid.VendorOaidServices;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable(VendorOaidServices.ACTION_ID_PROVIDER);
        shadowOf(app).declareActionUnbindable(VendorOaidServices.ACTION_OAID_SUPPORT);
        AppContext.init(app, new Configuration.Builder().setAppId("app").build());
    }

    // An upload response names a config with a newer version (its keys are hidden, so empty here): a request
    // for it is queued for up to 30 minutes later, marked in flight, and the mark is cleared once it ran.
    @Test
    public void newerConfigVersionIsRequestedLaterThenReleased() throws Exception {
        // The response {"":[{"":3}]} names version 3. The update work runs on the task executor,
        // which is flushed before anything is checked.
        ConfigUpdater.update(new JSONObject("{\"\":[{\"\":3}]}"));
        Flush.taskExecutor();
        // A what 0 message on the config handler is the queued request, and the sending map marks
        // it in flight under the version as a string key, "3".
        assertTrue(ConfigManager.getHandler().hasMessages(0));
        assertEquals(Boolean.TRUE, ConfigManager.getSendingMap().get("3"));

        // Idling 31 minutes passes the 30-minute upper bound, so the request has run whatever
        // delay was chosen. Its cleanup goes through the task executor, so that is flushed again
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        Flush.taskExecutor();
        assertFalse(ConfigManager.getSendingMap().containsKey("3"));
    }

    // The delay before an upload of each priority (defaults while no global config was saved); none in debug mode.
    @Test
    public void uploadIntervalPerPriority() {
        // Defaults are 1 s, 15 s and 15 min for priorities 0, 1 and 2.
        assertEquals(1000, OneTrackControl.getUploadInterval(0));
        assertEquals(15000, OneTrackControl.getUploadInterval(1));
        assertEquals(900000, OneTrackControl.getUploadInterval(2));
        // debugMode is static, so the finally restores it even if the assertion fails.
        Logger2.debugMode = true;
        try {
            assertEquals(0, OneTrackControl.getUploadInterval(2));
        } finally {
            Logger2.debugMode = false;
        }
    }

    // The sampling rate of a config item: 0..100, anything else counts as 100.
    @Test
    public void sampleRateIsClampedToPercent() throws Exception {
        // Rates between 0 and 100 pass through unchanged, so 40 stays 40; 140 and -1 are out of
        // range and become 100.
        assertEquals(40, EventConfigStore.parseRate(new JSONObject("{\"\":40}")));
        assertEquals(100, EventConfigStore.parseRate(new JSONObject("{\"\":140}")));
        assertEquals(100, EventConfigStore.parseRate(new JSONObject("{\"\":-1}")));
        // An item with no stored config answers the full rate, 100.
        assertEquals(100, EventConfigStore.getInstance().getLimit("", "item"));
    }

    // A config read from the SDK's task thread waits on the config store's thread: it must not be the same one.
    @Test
    public void configReadOnTaskThreadDoesNotWaitOnItself() throws Exception {
        // Wrapping the read in a FutureTask lets the test wait on it with a timeout after it runs
        // on the task executor.
        FutureTask<Integer> read = new FutureTask<>(() -> EventConfigStore.getInstance().getInt("app", "evt", "type", 7));
        EventConfigStore.getInstance().getInt("app", "evt", "type", 7);  // warm up, so only the wait is timed
        long start = System.nanoTime();
        TaskExecutor.execute(read);
        assertEquals(7, (int) read.get(20, TimeUnit.SECONDS));
        // The read must finish in under 4 seconds; one stuck waiting on its own thread would
        // exceed that or hit the 20-second get timeout.
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) < 4000);
    }
}
