package app.sdk.core;

/**
 * Receives the type string of the ad that was closed.
 */
public interface AdCloseListener {
    void key(String type);
}
