/*
 * Writes tracking events to the log under one tag instead of sending them anywhere, and records
 * when the class was first loaded.
 */
package u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070;

import java.util.Map;

import app.util.Logger2;

/**
 * 打点：记录用户在各页面的操作
 */
public class EventTracker {

    public static final String TAG = "EventTracker";

    /**
     * Taken at class initialisation, which happens on the first use of any member of this class.
     */
    private static final long startedAt = System.currentTimeMillis();

    /** When tracking began, the start of this run (ms). */
    public static long getStartTime() {
        return startedAt;
    }

    public static void track(String event) {
        Logger2.i(TAG, event);
    }

    public static void trackEvent(int event) {
        track(String.valueOf(event));
    }

    public static void sendEvent(String event, Map<String, String> params) {
        Logger2.i(TAG, event + " " + params);
    }
}
