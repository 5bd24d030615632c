/*
 * Runs posted tasks one at a time, in post order, on a single background HandlerThread created on
 * first use.
 */
package com.xiaomi.onetrack.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundExecutor {
    private static Handler handler;
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 160);
    private static final String tag = HexDecryptUtils.decrypt(new byte[]{}, 143);

    /**
     * Double-checked creation under the class lock makes concurrent first callers share one thread
     * and handler. The thread must be started before getLooper so that a looper exists.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
