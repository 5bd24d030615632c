/*
 * Serializable copy of the app id and key, taken from a MiAppInfo when constructed, so later
 * setter calls on that MiAppInfo do not change it.
 */
package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/** The app's identity as sent with a request to the game-center servers and handed to the SDK's screens. */
public class MiAppEntry implements Serializable {
    private final String appId;
    private final String appKey;

    public MiAppEntry(MiAppInfo info) {
        this.appId = info.getAppId();
        this.appKey = info.getAppKey();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
