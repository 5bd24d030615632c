/*
 * Keeps callbacks in a process-wide ConcurrentHashMap under random UUID keys, so a screen started
 * by intent can find the callback of the call that opened it; an entry stays until remove is
 * called with its key.
 */
package com.xiaomi.gamecenter.sdk.entry;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Callbacks of calls that cross into an SDK screen, kept under a key the screen gets in its intent. */
public class CallModel {
    private static final Map<String, Object> calls = new ConcurrentHashMap<>();

    private CallModel() {
    }

    /**
     * Each call draws a new UUID, so the same callback added twice is held under two keys.
     */
    public static String add(Object callback) {
        String key = UUID.randomUUID().toString();
        calls.put(key, callback);
        return key;
    }

    public static Object get(String key) {
        // A null key returns null without reaching the map, which does not accept null keys.
        return key == null ? null : calls.get(key);
    }

    public static void remove(String key) {
        if (key != null) {
            calls.remove(key);
        }
    }
}
