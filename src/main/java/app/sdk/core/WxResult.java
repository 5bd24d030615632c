/*
 * Holds a code, a message and a string map that cannot be reassigned. getData merges the map into
 * one the caller supplies.
 */
package app.sdk.core;

import java.util.HashMap;

/**
 * Instances reach callers through WxCallback.onResult.
 */
public class WxResult {

    private final int code;
    private final String message;
    private final HashMap<String, String> data;

    public WxResult(int code, String message, HashMap<String, String> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public HashMap<String, String> getData(HashMap<String, String> extraMap) {
        // Copies every entry into extraMap, overwriting equal keys, and returns that same map, so
        // the stored map itself is never handed out. A null extraMap or null data throws
        // NullPointerException.
        extraMap.putAll(data);
        return extraMap;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
