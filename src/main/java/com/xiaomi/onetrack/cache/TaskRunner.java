/*
 * Lazily starts one handler thread on the first post and queues every task onto it, so tasks run
 * serially in posting order. It logs nothing.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.HexDecryptUtils;

// 单线程
public class TaskRunner {

    private static final String tag = HexDecryptUtils.decrypt(new byte[]{}, 208);

    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 37);
    private static Handler handler;

    // 确保Handler不为空
    private static void ensureHandler() {
        // The second null check inside the lock keeps concurrent first callers from starting two
        // handler threads.
        if (handler == null) {
            synchronized (TaskRunner.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable task) {
        ensureHandler();
        handler.post(task);
    }

}
