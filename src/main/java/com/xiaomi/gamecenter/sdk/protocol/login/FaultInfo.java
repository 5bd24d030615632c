/*
 * Immutable, serializable answer from the fault-notice server, so it can go into an intent extra
 * as it is; toString leaves out the content, so logs show only the code and title.
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

import java.io.Serializable;

/** The fault-notice server's answer: code 0 when a fault notice is up, with its title and text. */
public class FaultInfo implements Serializable {
    private final int code;
    private final String title;
    private final String content;

    public FaultInfo(int code, String title, String content) {
        this.code = code;
        this.title = title;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "FaultInfo{code=" + code + ", title=" + title + "}";
    }
}
