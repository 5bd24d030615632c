/*
 * Parses the init answer once, in the constructor, into two final fields that callers then only
 * read.
 */
package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

/** The SDK-init server's answer: {"code": int, "crashNotice": {"status": int}}. */
public class SdkInitResult {
    private final int code;
    private final CrashNotice crashNotice;

    public SdkInitResult(JSONObject json) {
        // A code that is missing or not a number reads as -1.
        code = json.optInt("code", -1);
        JSONObject notice = json.optJSONObject("crashNotice");
        // Without a crashNotice object the field stays null, so callers must check it; an object
        // that has no status gives status 0.
        crashNotice = notice == null ? null : new CrashNotice(notice.optInt("status"));
    }

    public int getCode() {
        return code;
    }

    public CrashNotice getCrashNotice() {
        return crashNotice;
    }

    /** A notice that the game is down; status 1 closes the game behind a notice screen. */
    public static class CrashNotice {
        private final int status;

        public CrashNotice(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
