/*
 * Runs posted tasks one at a time, in posting order, on a single background thread that is created
 * on the first post. post logs the caller's thread id and calls ensureHandler, which builds the
 * shared handler once. It then queues the task on that handler's looper.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

// 单线程
public class LoggingTaskRunner {

    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 166);

    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 79);
    /**
     * Marked volatile so a thread that skips the lock in ensureHandler sees a fully built handler.
     */
    private static volatile Handler handler;

    // 确保Handler不为空
    public static void ensureHandler() {
        // The handler is checked outside the lock for speed and again inside it, so two first
        // callers racing cannot each start a thread.
        if (handler == null) {
            synchronized (LoggingTaskRunner.class) {
                if (handler == null) {
                    Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 186),
                            HexDecryptUtils.decrypt(new byte[]{}, 17) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable task) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 44),
                Base64DecryptUtils.decrypt(new byte[]{}, 134) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(task);
    }

}
