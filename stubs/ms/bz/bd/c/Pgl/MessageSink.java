// Stand-in for the security SDK's message receiver (outside code): it takes up the task named in a forwarded message.
// Here it keeps the names of the tasks taken up, in order.
package ms.bz.bd.c.Pgl;

import java.util.ArrayList;
import java.util.List;

public final class MessageSink {
    private static final List<String> resumed = new ArrayList<>();

    private MessageSink() {
    }

    public static synchronized void resumeTask(String task) {
        resumed.add(task);
    }

    public static synchronized List<String> resumedTasks() {
        return new ArrayList<>(resumed);
    }
}
