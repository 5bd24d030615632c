/*
 * Converts an event's values to strings and passes them, with the app context from
 * AppContextHolder, to the stats service in the ActivityHolder registry. When no stats service is
 * registered, the event is dropped. startTime is a public field that other code sets and reads.
 */
package app.config.remote3;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.config.xml.model.core.ActivityHolder;
import app.config.xml.model.core.callback.StatsLifecycleListener;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

/**
 * The stats start time, and the upload of a reported event: handed on to the registry's stats service.
 */
public class ServerClockRef {
    private static final ServerClockRef instance = new ServerClockRef();

    /** When this run of the app started (ms). */
    public long startTime;

    public static ServerClockRef getInstance() {
        return instance;
    }

    public void report(String event, Map<String, Object> params) {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" and the number 3 into "3".
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Context context = AppContextHolder.getInstance().getContext();
        StatsLifecycleListener stats = ActivityHolder.INSTANCE.resumeHandled(StatsLifecycleListener.class);
        // With no stats service registered, the converted event is discarded without error.
        if (stats != null) {
            stats.trackEvent(context, event, values);
        }
    }
}
