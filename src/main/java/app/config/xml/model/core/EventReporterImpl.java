/*
 * Looks up the stats service in the ActivityHolder registry on each report and hands it the
 * context, event name and string values unchanged. While no stats service is registered, reports
 * are dropped without error.
 */
package app.config.xml.model.core;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.config.xml.model.core.callback.EventReporter;
import app.config.xml.model.core.callback.StatsLifecycleListener;

/**
 * Event upload for the app's parts: hands each event on to the registry's stats service.
 */
@ServiceImpl
public class EventReporterImpl implements EventReporter {

    @Override
    public void report(Context context, String event, HashMap<String, String> params) {
        StatsLifecycleListener stats = ActivityHolder.INSTANCE.resumeHandled(StatsLifecycleListener.class);
        if (stats != null) {
            stats.trackEvent(context, event, params);
        }
    }
}
