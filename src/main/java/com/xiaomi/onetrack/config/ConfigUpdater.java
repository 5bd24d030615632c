/*
 * Forwards an upload response unchanged to ConfigManager.postConfigAsync.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

/**
 * Hands the config versions of an upload response to the per-event config.
 */
public class ConfigUpdater {

    public static void update(JSONObject response) {
        ConfigManager.postConfigAsync(response);
    }
}
