/*
 * A singleton holding the upload and config URLs in volatile fields, so a value set by
 * updateConfig on one thread is seen by readers on other threads. GlobalConfigManager.parseConfig
 * calls updateConfig with the base part of the config. The URLs live only in memory, and nothing
 * here saves them.
 */
package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The server addresses the SDK posts to. The SDK's own addresses are not known here: both start empty (nothing is
 * sent) until the base part of the global config names them.
 */
public class NetworkConfig {
    public static final String KEY_UPLOAD_URL = "upload_url";
    public static final String KEY_CONFIG_URL = "config_url";

    private static final NetworkConfig INSTANCE = new NetworkConfig();

    private volatile String uploadUrl = "";
    private volatile String configUrl = "";

    private NetworkConfig() {
    }

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void updateConfig(JSONObject base) {
        if (base == null) {
            return;
        }
        // optString returns "" for a missing key, so a missing key and an empty one both keep the
        // current URL.
        String upload = base.optString(KEY_UPLOAD_URL);
        if (!TextUtils.isEmpty(upload)) {
            uploadUrl = upload;
        }
        String config = base.optString(KEY_CONFIG_URL);
        if (!TextUtils.isEmpty(config)) {
            configUrl = config;
        }
    }
}
