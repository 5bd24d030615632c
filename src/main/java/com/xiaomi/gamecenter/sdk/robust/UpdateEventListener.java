/*
 * Each stage pairs a start call with a result call that carries success and a message; reportInit
 * pairs with reportInitResult, and logDebug takes free tagged text.
 */
package com.xiaomi.gamecenter.sdk.robust;

/** Stages of a hot-fix update, as the updater reports them. */
public interface UpdateEventListener {
    void reportInit();

    void logDebug(String tag, String message);

    void reportInitResult(boolean result, String message);

    void reportLoadStart();

    void reportLoadResult(boolean result, String message);

    void reportParseStart();

    void reportParseResult(boolean result, String message);

    void reportVerifyStart();

    void reportVerifyResult(boolean result, String message);

    void reportDownloadStart();

    void reportDownloadResult(boolean result, String message);

    void reportInstallStart();

    void reportInstallResult(boolean result, String message);
}
