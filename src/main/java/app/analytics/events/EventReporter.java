/*
 * Parses each stored event's JSON text into a flat map from key to value. It then hands that map
 * and the event name to ServerClockRef.report, which turns the values into strings for the stats
 * service.
 */
package app.analytics.events;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.remote3.ServerClockRef;

/**
 * Takes the events the stats store kept while they could not be sent, one JSON object each, and reports them.
 */
public class EventReporter {
    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void insertEvent(String name, String json) throws JSONException {
        // Throws JSONException when the text is not a JSON object. Nested objects and arrays stay
        // as JSON values, and report later turns them into text with String.valueOf.
        JSONObject object = new JSONObject(json);
        HashMap<String, Object> params = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, object.get(key));
        }
        ServerClockRef.getInstance().report(name, params);
    }
}
