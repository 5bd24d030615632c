/*
 * Game-side receiver of a payment outcome; implementers write only the two abstract methods, and
 * onResult picks between them by code.
 */
package com.xiaomi.gamecenter.sdk.pay;

/** Outcome of a payment for the game's pay call. */
public interface PayCallback {
    void onPaySuccess(String json);

    void onPayFailed(int code, String msg);

    /** A result by code: 0 = paid, anything else a failure with that code. */
    default void onResult(int code, String msg) {
        if (code == 0) {
            onPaySuccess(msg);
        } else {
            onPayFailed(code, msg);
        }
    }
}
