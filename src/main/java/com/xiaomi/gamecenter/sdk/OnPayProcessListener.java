/*
 * MiCommplatform.miUniPay passes this listener straight to SDKPaymentUtil.pay.
 */
package com.xiaomi.gamecenter.sdk;

/** The game's payment callback: 0 = paid, else an error code. */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
