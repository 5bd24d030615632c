/*
 * Small helpers the float ball uses at its edges: handing a service request to SDKMessageManager,
 * re-measuring the screen when the ball returns, and checking whether a context can still host
 * views.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

public class ContextUtils {
    private ContextUtils() {
    }

    /** What the game-center service asks of the game's process: the float ball's messages. */
    public static void handleAction(Context context, String action, String params) {
        SDKMessageManager.getInstance().onAction(action, params);
    }

    /** The float ball comes back: the screen is measured again (it may have turned meanwhile). */
    public static void update(Application app) {
        if (app != null) {
            // Passes the shared manager instance and the application to the static update.
            MiFloatManager.updateScreenBounds(MiFloatManager.getInstance(), app);
        }
    }

    /** Whether views may still be shown in this context: an activity neither finishing nor destroyed. */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Any context that is not an activity, such as the application, counts as valid here.
        return true;
    }
}
