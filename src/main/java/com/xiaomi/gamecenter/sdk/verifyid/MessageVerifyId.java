/*
 * Reads the answer fields once, in the constructor, with fallbacks: a missing code gives -1, a
 * missing bypass flag gives false and a missing token gives an empty string; json must not be
 * null.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

/** The real-name server's answer: {"code": int, "bypassLimitNotice": bool, "token": string}. */
public class MessageVerifyId {
    private final int code;
    private final boolean bypassLimitNotice;
    private final String token;

    public MessageVerifyId(JSONObject json) {
        code = json.optInt("code", -1);
        bypassLimitNotice = json.optBoolean("bypassLimitNotice");
        token = json.optString("token");
    }

    public int getCode() {
        return code;
    }

    public boolean shouldBypassLimitNotice() {
        return bypassLimitNotice;
    }

    public String getToken() {
        return token;
    }
}
