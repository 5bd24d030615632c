/*
 * Tests how uploads get scheduled. A broadcast from EventCache must leave a message with what 0 on
 * both the NetworkPolicy retry handler and the UploadScheduler handler.
 * NetworkRetryHandler.scheduleTask must choose its delay from the priority, and it must hold back
 * while a retry is pending. The handlers are shared singletons, so each test clears or removes its
 * messages around its own steps.
 */
package com.xiaomi.onetrack.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.Flush;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.scheduler.UploadScheduler;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadTriggerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, new Configuration.Builder().setAppId("app").build());
    }

    private static Handler retryHandler() throws Exception {
        // NetworkPolicy keeps its handler in a private field named handler, which is read by
        // reflection from the singleton. If that field is renamed, this throws
        // NoSuchFieldException.
        Field field = NetworkPolicy.class.getDeclaredField("handler");
        field.setAccessible(true);
        return (Handler) field.get(NetworkPolicy.getInstance());
    }

    // The cache's broadcast (its action is hidden, so empty here) asks the batch uploader and the ping
    // scheduler for an upload.
    @Test
    public void cacheBroadcastSchedulesBothUploads() throws Exception {
        Handler uploads = retryHandler();
        Handler pings = UploadScheduler.getHandler(UploadScheduler.getInstance());
        // Clearing first means a later hasMessages(0) can only come from this broadcast, not from
        // earlier tests or from setup.
        uploads.removeMessages(0);
        pings.removeMessages(0);
        EventCache.init(app);

        app.sendBroadcast(new Intent(""));
        // Robolectric delivers broadcasts on the main looper, so idling it runs the receiver; the
        // flush then waits for whatever the receiver handed to the task executor.
        shadowOf(Looper.getMainLooper()).idle();
        Flush.taskExecutor();

        assertTrue(uploads.hasMessages(0));
        assertTrue(pings.hasMessages(0));
    }

    // The upload delay per priority, a forced upload at once, and no new upload while a retry waits.
    @Test
    public void scheduleUsesPriorityDelayAndYieldsToRetry() {
        NetworkRetryHandler handler = new NetworkRetryHandler(Looper.getMainLooper());
        try {
            // The main looper's clock stands still unless it is idled, so the expected times are
            // exact sums based on now.
            long now = SystemClock.uptimeMillis();
            // Priority 2 without force is delayed 900000 ms, which is 15 minutes and matches
            // getUploadInterval(2) in ConfigTest.
            handler.scheduleTask(2, false);
            assertEquals(now + 900000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
            // A forced task at the same priority is due at now, which makes it the earliest
            // scheduled task on the looper.
            handler.scheduleTask(2, true);
            assertEquals(now, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());

            handler.removeCallbacksAndMessages(null);
            // A message with what 1000, delayed 10 seconds, stands for a pending retry; while it
            // is queued, even a forced priority-0 call queues no what 0 message.
            handler.sendEmptyMessageDelayed(1000, 10000);
            handler.scheduleTask(0, true);
            assertFalse(handler.hasMessages(0));
        } finally {
            // The handler shares the main looper with other tests, so everything it queued is
            // removed even if an assertion fails.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
