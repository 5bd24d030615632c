/*
 * Mutable holder pairing a string value with a long timestamp; they stay null and 0 until set.
 */
package app.analytics.session;

public class ValueRecord {
    public String value;

    public long timestamp;

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
