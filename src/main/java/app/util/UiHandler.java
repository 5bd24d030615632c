/*
 * Exposes one shared Handler, taken from MessageDispatcher.getInstance(), for posting Runnables at
 * once or after a delay. The nested holder class loads on first use, so the handler is fetched
 * only then.
 */
package app.util;

import android.os.Handler;

import ad.core.MessageDispatcher;

public class UiHandler {

    //Handler持有者
    public static class HandlerHolder {

        public static final Handler handler = MessageDispatcher.getInstance();

        public static Handler getHandler() {
            return handler;
        }
    }

    public static Handler getMainHandler() {
        return HandlerHolder.getHandler();
    }

    public static void post(Runnable runnable) {
        HandlerHolder.getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

}
