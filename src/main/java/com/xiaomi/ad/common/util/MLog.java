/*
 * Forwards an error-level message and throwable to the LogManager singleton.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

import logging.sink.LogManager;

public class MLog {

    public static void e(String tag, String message, Throwable tr) {
        LogManager.getInstance().log(Log.ERROR, tag, message, tr);
    }
}
