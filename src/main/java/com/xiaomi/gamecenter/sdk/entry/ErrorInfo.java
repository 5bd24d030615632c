/*
 * Immutable pair of the service's error code and message; toString puts both into log lines such
 * as SDKConnection.onConnectError, so code 3 with message "busy" logs as ErrorInfo{3, busy}.
 */
package com.xiaomi.gamecenter.sdk.entry;

/** Why the service refused the last connection of an app. */
public class ErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" + errorCode + ", " + errorMsg + "}";
    }
}
