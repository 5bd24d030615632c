/*
 * Closes the pay list screen once real-name verification ends, whichever way it ends. Each outcome
 * clears the pending call entry keyed by the activity, passes a result string to the optional
 * PayCallback under the stored request code, and finishes the activity without a transition
 * animation. Success and failure differ only in the string handed to the callback, and
 * closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class PayCompleteListener implements OnRealNameVerifyProcessListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    public final PayCallback payCallback;
    public final int requestCode;

    public PayCompleteListener(PayListActivity activity, PayCallback payCallback, int requestCode) {
        this.activity = activity;
        this.payCallback = payCallback;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess() {
        PatchProxyResult proxyResult = PatchProxy.a(new Object[0], this, changeQuickRedirect,
                false, 1075, new Class[0], Void.TYPE);
        if (proxyResult.a) {
            return;
        }
        // The entry is cleared first on both paths, so it is removed even when no callback was
        // supplied and the null check below skips the report.
        CallModel.remove(PayListActivity.getCallKey(activity));
        if (payCallback != null) {
            payCallback.onResult(requestCode, HexDecryptUtils.decrypt(new byte[0], 194));
        }
        activity.finish();
        // Passing 0 for both animation resources turns off the enter and exit animations. The call
        // sits right after finish() so that it applies to this close.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onFailure() {
        PatchProxyResult proxyResult = PatchProxy.a(new Object[0], this, changeQuickRedirect,
                false, 1076, new Class[0], Void.TYPE);
        if (proxyResult.a) {
            return;
        }
        CallModel.remove(PayListActivity.getCallKey(activity));
        if (payCallback != null) {
            payCallback.onResult(requestCode, Base64DecryptUtils.decrypt(new byte[0], 176));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void closeProgress() {
    }
}
