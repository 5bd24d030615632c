/*
 * Wraps one element's attribute name-to-value map, keeping the map passed in rather than a copy.
 */
package app.config.remote;

import java.util.HashMap;

public class ElementAttributes {
    public final HashMap<String, String> values;

    public ElementAttributes(HashMap<String, String> values) {
        this.values = values;
    }
}
