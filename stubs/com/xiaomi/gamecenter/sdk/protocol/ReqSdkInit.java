// Stand-in for the game center's SDK-init server (not part of this project). It answers the config it was given
// for the app id (setConfig), or {"code":404} for an app it does not know.
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReqSdkInit {
    private static final Map<String, String> configs = new ConcurrentHashMap<>();
    private final MiAppEntry entry;

    public ReqSdkInit(Context context, MiAppEntry entry) {
        this.entry = entry;
    }

    public static void setConfig(String appId, JSONObject config) {
        if (config == null) {
            configs.remove(appId);
        } else {
            configs.put(appId, config.toString());
        }
    }

    public JSONObject request() throws JSONException {
        String config = entry.getAppId() == null ? null : configs.get(entry.getAppId());
        return new JSONObject(config == null ? "{\"code\":404}" : config);
    }
}
