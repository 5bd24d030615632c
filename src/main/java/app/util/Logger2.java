/*
 * Every method ends in println, which passes the priority, tag, message and optional Throwable to
 * the LogManager instance. All the other methods are aliases that differ only in the priority they
 * pass, from VERBOSE to ERROR. Only the e, error and logError forms can carry a Throwable.
 */
package app.util;

import android.util.Log;

import logging.sink.LogManager;

/**
 * 日志工具，输出交给LogManager
 */
public final class Logger2 {

    /**
     * The private constructor keeps the class static-only.
     */
    private Logger2() {
    }

    public static void println(int priority, String tag, String msg, Throwable tr) {
        LogManager.getInstance().log(priority, tag, msg, tr);
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg, null);
    }

    /**
     * trace logs at VERBOSE, the same as v.
     */
    public static void trace(String tag, String msg) {
        v(tag, msg);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * log, logDebug, logEvent and tag all log at DEBUG, exactly like d.
     */
    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        d(tag, msg);
    }

    public static void tag(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    /**
     * info and logInfo are INFO, and warn and logWarn are WARN, each delegating to the short form.
     */
    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
