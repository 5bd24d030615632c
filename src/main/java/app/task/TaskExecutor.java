/*
 * getInstance builds one TaskExecutor lazily. execute queues Runnables on four fixed threads, so a
 * fifth waits until one of them is free. cachedExecutor reuses an idle thread or starts a new one
 * for each Task, with no limit.
 */
package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

// The app's background threads: a small fixed pool for Runnables, a cached pool for Tasks
public class TaskExecutor {

    /**
     * volatile is needed for double-checked locking, so that another thread cannot see a reference
     * to a partly built instance.
     */
    private static volatile TaskExecutor instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(4, threads("task-"));
    private final ExecutorService cached = Executors.newCachedThreadPool(threads("task-cached-"));

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void cachedExecutor(final Task task) {
        cached.execute(new Runnable() {
            @Override
            public void run() {
                task.doInBackground();
            }
        });
    }

    private static ThreadFactory threads(final String prefix) {
        // Each factory has its own counter, so the two pools number their threads separately:
        // task-1 to task-4, and task-cached-1, task-cached-2 and so on.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, prefix + count.incrementAndGet());
                t.setDaemon(true);//不阻止进程退出
                return t;
            }
        };
    }

}
