/*
 * Turns a payment outcome into tracking events, state resets and a result code for the game's
 * OnPayProcessListener. On success it marks a verify flag unverified and logs the returned JSON.
 * It then records event 153, carrying the account type's ordinal when one is known for the
 * package, refreshes account info, records event 3090 and reports code 0. On failure it toasts the
 * message, resets the payment state and reports -18005 or -18003, depending on the error code.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.VerifyFlagStore;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

public class PayProcessCallback implements PayCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String packageName;
    private final Activity activity;
    private final OnPayProcessListener listener;

    public PayProcessCallback(String packageName, Activity activity, OnPayProcessListener listener) {
        this.packageName = packageName;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPaySuccess(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 314,
                new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        VerifyFlagStore.markUnverified(Base64DecryptUtils.decrypt(new byte[]{}, 182));
        Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 229) + json);
        // getAccountType can return null for the package. The else branch then records event 153
        // under a different event type, without a step value.
        AccountType type = PackgeInfoHelper.getInstance().getAccountType(packageName);
        if (type != null) {
            // The enum ordinal is sent as the step, so reordering the AccountType constants
            // changes the reported values.
            String typeStr = String.valueOf(type.ordinal());
            OneTrackNumBean oneTrackNumParam = new OneTrackNumBean.Builder()
                    .num(153).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 87))
                    .step(typeStr).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumParam);
        } else {
            OneTrackNumBean oneTrackNumParam = new OneTrackNumBean.Builder()
                    .num(153).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 99)).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumParam);
        }
        // Account info is refreshed before the closing tracking event and before the listener is
        // notified of success.
        SDKAccountUtil.refreshAccountInfo(activity);
        OneTrackNumBean trackNumBean = new OneTrackNumBean.Builder().num(3090).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 190)).build();
        DataCollectFactory.getInstance().trackNum(trackNumBean);
        SDKPaymentUtil.notifyPayResult(0, listener);
    }

    @Override
    public void onPayFailed(int err, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(err), msg}, this, changeQuickRedirect, false, 315,
                new Class[]{int.class, String.class}, Void.TYPE).isSupported)
            return;
        VerifyFlagStore.markUnverified(HexDecryptUtils.decrypt(new byte[]{}, 20));
        Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 107) + err + Base64DecryptUtils.decrypt(new byte[]{}, 223) + msg);
        // The message is shown as given, so a null or empty msg yields an empty toast.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        // The payment state is reset before the listener is notified, so the failure result
        // arrives after the reset.
        SDKPaymentUtil.resetPayState();
        // Errors 713 and 606 map to -18005 and every other code maps to -18003; for example, err
        // 500 gives -18003.
        int status = err == 713 || err == 606 ? -18005 : -18003;
        SDKPaymentUtil.notifyPayResult(status, listener);
    }
}
