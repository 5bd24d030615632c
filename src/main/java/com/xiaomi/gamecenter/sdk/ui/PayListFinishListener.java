/*
 * Ends the pay list screen after a real-name verification step, whatever its outcome. Both
 * callbacks close the activity without animation and then report failure code -1001 through
 * PayListActivity.onPayFailed, differing only in the message string. closeProgress is left empty.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class PayListFinishListener implements OnRealNameVerifyProcessListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListFinishListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PatchProxyResult proxyResult = PatchProxy.a(new Object[0], this, changeQuickRedirect,
                false, 1081, new Class[0], Void.TYPE);
        if (proxyResult.a) {
            return;
        }
        // On this path even onSuccess reports code -1001, and the activity is finished before
        // onPayFailed runs, so the report happens after the close has been requested.
        activity.finish();
        activity.overridePendingTransition(0, 0);
        PayListActivity.onPayFailed(activity, -1001, HexDecryptUtils.decrypt(new byte[0], 171));
    }

    @Override
    public void onFailure() {
        PatchProxyResult proxyResult = PatchProxy.a(new Object[0], this, changeQuickRedirect,
                false, 1080, new Class[0], Void.TYPE);
        if (proxyResult.a) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
        PayListActivity.onPayFailed(activity, -1001, HexDecryptUtils.decrypt(new byte[0], 241));
    }

    @Override
    public void closeProgress() {
    }
}
