/*
 * Receives a payment outcome through PayResultCallback, records one numeric tracking event for it,
 * and then forwards the outcome to the pay list activity. Success records event 3083 and calls
 * onPaySucceeded with the message. An error records 3085 when its code is 185 and 3084 for any
 * other code, then passes the original code and message to onPayFailed.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayResultTracker implements PayResultCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayResultTracker(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        if (!PatchProxy.a(new Object[]{message}, this, changeQuickRedirect, false, 1072,
                new Class[]{String.class}, Void.TYPE).a) {
            // Tracking runs before the outcome is forwarded, so the event is sent before any work
            // done in onPaySucceeded.
            DataCollectFactory.getInstance()
                    .trackNum(new OneTrackNumBean.Builder().num(3083).
                            eventType(Base64DecryptUtils.decrypt(new byte[0], 2)).build());
            PayListActivity.onPaySucceeded(activity, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        if (!PatchProxy.a(new Object[]{errorCode, message}, this, changeQuickRedirect, false, 1071,
                new Class[]{Integer.TYPE, String.class}, Void.TYPE).a) {
            // Code 185 gets its own event number so it can be counted apart from other errors.
            // Example: onError(185, m) records 3085, and onError(7, m) records 3084. Both branches
            // then reach the same onPayFailed call with the unchanged code.
            if (errorCode == 185) {
                DataCollectFactory.getInstance()
                        .trackNum(new OneTrackNumBean.Builder().num(3085)
                                .eventType(Base64DecryptUtils.decrypt(new byte[0], 225)).build());
            } else {
                DataCollectFactory.getInstance()
                        .trackNum(new OneTrackNumBean.Builder().num(3084)
                                .eventType(HexDecryptUtils.decrypt(new byte[0], 240)).build());
            }

            PayListActivity.onPayFailed(activity, errorCode, message);
        }
    }
}
