/*
 * Routes the result of real-name verification back into the pay list activity. Success hands
 * control to PayListActivity.onRealNameVerified, and failure reports code -1001 through
 * onPayFailed.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class PayRealNameListener implements OnRealNameVerifyProcessListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayRealNameListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PatchProxyResult proxyResult = PatchProxy.a(new Object[0], this, changeQuickRedirect,
                false, 1070, new Class[0], Void.TYPE);
        if (proxyResult.a) {
            return;
        }
        PayListActivity.onRealNameVerified(activity);
    }

    @Override
    public void onFailure() {
        PatchProxyResult proxyResult = PatchProxy.a(new Object[0], this, changeQuickRedirect,
                false, 1069, new Class[0], Void.TYPE);
        if (proxyResult.a) {
            return;
        }
        // Unlike PayListFinishListener, this listener does not call finish() on the activity
        // itself before reporting the failure.
        PayListActivity.onPayFailed(activity, -1001, HexDecryptUtils.decrypt(new byte[0], 26));
    }

    @Override
    public void closeProgress() {
    }
}
