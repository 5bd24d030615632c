/*
 * There is one instance, created eagerly. getConfigValue reads PrefsStore on every call and caches
 * nothing, and a missing key gives an empty string.
 */
package app.update.prefs;

import app.util.PrefsStore;

/**
 * 更新下来的配置值，存在 PrefsStore 中
 */
public class UpdateConfig {

    private static final UpdateConfig config = new UpdateConfig();

    public static UpdateConfig getConfig() {
        return config;
    }

    /** 配置值，没有时为空串 */
    public String getConfigValue(String key) {
        return PrefsStore.getString(key, "");
    }
}
