// Stand-in for the analytics SDK the ad event counter reports to (an outside service): it writes each event
// and its values to the log.
package com.analytics2;

import java.util.Map;

import app.util.Logger2;

public class AnalyticsReporter {

    public static final String TAG = "AnalyticsReporter";

    public static void onEvent(String event, Map<String, Object> values) {
        Logger2.i(TAG, event + " " + values);
    }
}
