/*
 * Routes every log call to print with a level. The debug family (debug, d, log) prints only when
 * debugEnabled is set; the info, warn and error families always print. setDebug moves all three
 * flags together, while setting one field directly lets them disagree.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

import com.xiaomi.onetrack.cache.LocalLogStore;
import com.xiaomi.onetrack.cache.WriteLogTask;

/**
 * The SDK's logger. Debug lines are printed only while debugEnabled is on; every printed line also goes to the
 * local log store while that is enabled.
 */
public final class Logger2 {
    private static final String TAG_PREFIX = "OneTrack.";

    /** Print debug lines. */
    public static volatile boolean debugEnabled = false;
    /** The same switch under the name the stores read. */
    public static volatile boolean debug = false;
    /** SDK debug mode: no upload delays, events flagged as debug, OAID reads on the main thread throw. */
    public static volatile boolean debugMode = false;

    private Logger2() {
    }

    public static void setDebug(boolean on) {
        debugEnabled = on;
        debug = on;
        debugMode = on;
    }

    public static String tag(String name) {
        // tag("Net") gives "OneTrack.Net".
        return TAG_PREFIX + name;
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            print(Log.DEBUG, tag, msg, t);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        print(Log.WARN, tag, msg, t);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    private static void print(int level, String tag, String msg, Throwable t) {
        // With msg "x" and an exception, the line is "x", a newline, then the stack trace. A null
        // msg with no exception prints "", since Log.println needs a non-null message. A null tag
        // prints under "OneTrack.", but the local store still gets the tag as passed.
        String line = t == null ? msg : msg + '\n' + Log.getStackTraceString(t);
        Log.println(level, tag == null ? TAG_PREFIX : tag, line == null ? "" : line);
        // A failed write logs an error itself: lines from the writer are not written again.
        if (LocalLogStore.isEnabled() && !WriteLogTask.isWriting()) {
            LocalLogStore.submitLog(tag, line);
        }
    }
}
