/*
 * Reads and writes the SDK's values in one private SharedPreferences file, each value under its
 * own key. Every access goes through AppContext.getContext, so AppContext.init must have run, or
 * prefs() throws a NullPointerException. Writes use apply(): the in-memory value changes at once
 * and the disk write follows in the background, so a read straight after a save sees the new
 * value.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.event2.AppContext;

/**
 * The SDK's persisted values (one preferences file of the host app).
 */
public class AppInfo {
    private static final String PREFS_NAME = "onetrack_app_info";
    private static final String KEY_TIMESTAMP = "event_timestamp";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_EXPIRE_TIME = "config_expire_time";
    private static final String KEY_ENCRYPTED_CONFIG = "encrypted_config";
    private static final String KEY_CONFIG_UPDATE_TIME = "encrypted_config_time";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_UUID_TYPE = "uuid_type";

    /**
     * Looked up on every call. Android keeps one instance per file name, so repeated lookups share
     * it.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void updateTimestamp(long time) {
        prefs().edit().putLong(KEY_TIMESTAMP, time).apply();
    }

    public static void saveConfig(String config) {
        prefs().edit().putString(KEY_CONFIG, config).apply();
    }

    public static String getConfig() {
        // Returns "" when nothing was ever saved. GlobalConfigManager treats that as the first
        // run.
        return prefs().getString(KEY_CONFIG, "");
    }

    public static void saveConfigVersion(String version) {
        prefs().edit().putString(KEY_CONFIG_VERSION, version).apply();
    }

    public static void setExpireTime(long time) {
        prefs().edit().putLong(KEY_EXPIRE_TIME, time).apply();
    }

    public static long getExpireTime() {
        // Returns 0 when never set, which counts as already past.
        return prefs().getLong(KEY_EXPIRE_TIME, 0L);
    }

    public static void setEncryptedConfig(String config) {
        prefs().edit().putString(KEY_ENCRYPTED_CONFIG, config).apply();
    }

    public static String getEncryptedConfig() {
        return prefs().getString(KEY_ENCRYPTED_CONFIG, "");
    }

    public static void setConfigUpdateTime(long time) {
        prefs().edit().putLong(KEY_CONFIG_UPDATE_TIME, time).apply();
    }

    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }

    public static void setUuid(String uuid, String uuidType) {
        // Both keys go in one edit, so they always change together.
        prefs().edit().putString(KEY_UUID, uuid).putString(KEY_UUID_TYPE, uuidType).apply();
    }

    public static String getUuid() {
        return prefs().getString(KEY_UUID, "");
    }

    public static String getUuidType() {
        return prefs().getString(KEY_UUID_TYPE, "");
    }

    /**
     * A value made once per install and kept: the first call stores the given one.
     */
    public static synchronized String getOrCreate(String key, String value) {
        // synchronized makes the read and the store one step within this process, so two threads
        // calling at once get the same stored value. The null default tells a missing key apart
        // from any stored string. Example: a first call with "a" stores and returns "a"; a later
        // call with "b" still returns "a".
        SharedPreferences p = prefs();
        String stored = p.getString(key, null);
        if (stored == null) {
            p.edit().putString(key, value).apply();
            stored = value;
        }
        return stored;
    }
}
