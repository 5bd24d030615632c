/*
 * Runnable that ends a payment flow on whichever thread runs it. It clears the platform's touch
 * state and then hands the stored result code to the pay-process listener.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FinishPayRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final OnPayProcessListener listener;
    private final int resultCode;

    public FinishPayRunnable(OnPayProcessListener listener, int resultCode) {
        this.listener = listener;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 316,
                new Class[0], Void.TYPE).isSupported)
            return;
        // Touch is cleared before the listener is told, so code inside finishPayProcess already
        // sees the cleared state.
        MiCommplatform.getInstance().setTouch(false);
        listener.finishPayProcess(resultCode);
    }
}
