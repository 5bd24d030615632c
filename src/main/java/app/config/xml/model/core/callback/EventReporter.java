/*
 * Declares one report step taking a context, an event name and string-valued parameters.
 */
package app.config.xml.model.core.callback;

import android.content.Context;

import java.util.HashMap;

public interface EventReporter {
    void report(Context context, String event, HashMap<String, String> params);
}
