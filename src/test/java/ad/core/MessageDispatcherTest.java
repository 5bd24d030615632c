/*
 * Exercises MessageDispatcher on Robolectric's main looper. Posted runnables and sent messages run
 * only once the looper is idled, listeners are called in reverse order of registration, and a
 * message with no listeners is handled without adding any.
 */
package ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Test
    public void postsRunnablesToTheMainLooper() {
        List<Thread> ran = new ArrayList<>();
        MessageDispatcher.getInstance().post(() -> ran.add(Thread.currentThread()));
        // Queued work runs only when the paused main looper is idled, so the assertions must come
        // after this call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ran.size());
        assertSame(Looper.getMainLooper().getThread(), ran.get(0));
    }

    @Test
    public void sentMessageReachesListenersLastFirst() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        List<String> order = new ArrayList<>();
        dispatcher.listeners.add(msg -> order.add("first:" + msg.what));
        dispatcher.listeners.add(msg -> order.add("second:" + msg.what));
        dispatcher.sendMessage(Message.obtain(dispatcher, 7));
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the listeners before asserting, so the shared singleton never carries them into
        // other tests, even when the assertion fails.
        dispatcher.listeners.clear();
        assertEquals(List.of("second:7", "first:7"), order);
    }

    @Test
    public void messageWithoutListenersIsDropped() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dispatcher.listenerCount());
    }
}
