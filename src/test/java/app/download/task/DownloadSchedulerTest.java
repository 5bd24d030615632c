/*
 * Tests DownloadScheduler as an EventBus subscriber. TaskEvents posted from a background download
 * thread are matched to listeners by task id and delivered on the main looper, never on the
 * posting thread. Events for a task with no listener are dropped, and cancelTask stops delivery
 * for its task.
 */
package app.download.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadSchedulerTest {

    // The worker posts its events from its download thread; the scheduler hands each to the listener of its task,
    // on the main thread.
    @Test
    public void workerEventsReachTheirTaskListenerOnTheMainThread() throws Exception {
        // The singleton is cleared so getInstance builds a scheduler for this test. It is
        // unregistered at the end so it does not hear later tests' posts.
        DownloadScheduler.instance = null;
        DownloadScheduler scheduler = DownloadScheduler.getInstance(RuntimeEnvironment.getApplication());
        List<TaskEvent> heard = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        scheduler.addListener(7L, event -> {
            heard.add(event);
            threads.add(Thread.currentThread());
        });
        Thread download = new Thread(() -> {
            EventBus.getDefault().post(new TaskEvent(7L, 1, 40, 4096L));
            EventBus.getDefault().post(new TaskEvent(8L, 2, "/other"));
            EventBus.getDefault().post(new TaskEvent(7L, 3, 7, "connection refused"));
        });
        download.start();
        // After join all three events are posted, yet none is heard, so delivery waits on the main
        // looper.
        download.join();
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Only two arrive, because task 8 has no listener. The first keeps status 40, and the last
        // keeps type 3 and its message.
        assertEquals(2, heard.size());
        assertEquals(40, heard.get(0).getStatus());
        assertEquals(3, heard.get(1).getType());
        assertEquals("connection refused", heard.get(1).getMessage());
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));

        // Once task 7 is cancelled, its next event is ignored and the count stays at 2.
        scheduler.cancelTask(7L);
        EventBus.getDefault().post(new TaskEvent(7L, 2, "/done"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
        EventBus.getDefault().unregister(scheduler);
    }
}
