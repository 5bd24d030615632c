/*
 * Runs a Runnable on the main thread, inline when already there, otherwise queued through
 * UiHandler.
 */
package app.util;

import android.os.Looper;

public class BackgroundExecutor {

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();//直接在当前线程运行
        } else {
            UiHandler.post(runnable);//放到主线程队列运行
        }
    }

}
