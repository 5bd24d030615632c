/*
 * Handles the two buttons of a pay-limit notice dialog for the pay list activity held by the
 * owner. Cancelling reports the payment as failed with code 3106. Confirming continues through
 * onLimitNoticeConfirmed only when the flag given at construction equals a fixed decrypted string;
 * for any other flag, confirming does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

public class PayLimitNoticeListener implements PayLimitNoticeDialog.OnActionListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity.PayLimitCallbackOwner owner;
    public final String flag;

    public PayLimitNoticeListener(PayListActivity.PayLimitCallbackOwner owner, String flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onCancel() {
        PatchProxyResult proxyResult = PatchProxy.a(new Object[0], this, changeQuickRedirect,
                false, 1087, new Class[0], Void.TYPE);
        if (proxyResult.a) {
            return;
        }
        PayListActivity.onPayFailed(owner.activity, 3106, Base64DecryptUtils.decrypt(new byte[0], 0));
    }

    @Override
    public void onConfirm() {
        PatchProxyResult proxyResult = PatchProxy.a(new Object[0], this, changeQuickRedirect,
                false, 1088, new Class[0], Void.TYPE);
        if (proxyResult.a) {
            return;
        }
        // The fixed string is the receiver of equals, so a null flag just fails the match instead
        // of throwing.
        if (HexDecryptUtils.decrypt(new byte[0], 33).equals(flag)) {
            PayListActivity.onLimitNoticeConfirmed(owner.activity);
        }
    }
}
