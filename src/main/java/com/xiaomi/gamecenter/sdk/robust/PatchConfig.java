/*
 * Only declares what the app supplies: the store methods read, write and drop string values by
 * key, and getHeaders returns a map of headers.
 */
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

/** What the hot-fix updater asks of the app: its identity, request headers and a small key-value store. */
public interface PatchConfig {
    String getSessionId();

    String getExtra();

    void remove(String key);

    void putString(String key, String value);

    String getAppKey();

    String getString(String key);

    HashMap<String, String> getHeaders();
}
