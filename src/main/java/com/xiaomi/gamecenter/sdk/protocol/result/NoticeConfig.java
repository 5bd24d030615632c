/*
 * An immutable notice entry: the id and kind are set once in the constructor and only read back
 * through getters, and toString prints both for logs.
 */
package com.xiaomi.gamecenter.sdk.protocol.result;

/** One notice of the notice server: its id and its kind (0 text, 1 image, 2 web). */
public class NoticeConfig {
    private final String noticeId;
    private final int type;

    public NoticeConfig(String noticeId, int type) {
        this.noticeId = noticeId;
        this.type = type;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "NoticeConfig{" + noticeId + ", type=" + type + "}";
    }
}
