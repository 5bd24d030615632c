/*
 * Checks through android.util.Log.isLoggable whether debug output is on for the SDK's tag.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public class DebugUtils {
    private DebugUtils() {
    }

    /** Debug output is on when the SDK's log tag is set loggable at DEBUG (adb shell setprop log.tag.MiGameSDK D). */
    public static boolean isDebug() {
        return Log.isLoggable(Logger.DEF_TAG, Log.DEBUG);
    }
}
