/*
 * Follows the same flow as PayResultTracker but with its own tracking numbers, so events from the
 * two classes stay distinct. Success records 3080 and forwards the message to onPaySucceeded.
 * Error code 185 records 3082 and every other code records 3081; all errors are then passed
 * unchanged to onPayFailed.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayResultTrackerV2 implements PayResultCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayResultTrackerV2(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        if (!PatchProxy.a(new Object[]{message}, this, changeQuickRedirect, false, 1074,
                new Class[]{String.class}, Void.TYPE).a) {
            DataCollectFactory.getInstance()
                    .trackNum(new OneTrackNumBean.Builder().num(3080).
                            eventType(HexDecryptUtils.decrypt(new byte[0], 107)).build());
            PayListActivity.onPaySucceeded(activity, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        if (!PatchProxy.a(new Object[]{errorCode, message}, this, changeQuickRedirect, false, 1073,
                new Class[]{Integer.TYPE, String.class}, Void.TYPE).a) {
            // Example: onError(185, m) records 3082 and onError(0, m) records 3081, and either one
            // still calls onPayFailed with the same code and message.
            if (errorCode == 185) {
                DataCollectFactory.getInstance()
                        .trackNum(new OneTrackNumBean.Builder().num(3082)
                                .eventType(HexDecryptUtils.decrypt(new byte[0], 91)).build());
            } else {
                DataCollectFactory.getInstance()
                        .trackNum(new OneTrackNumBean.Builder().num(3081)
                                .eventType(HexDecryptUtils.decrypt(new byte[0], 238)).build());
            }

            PayListActivity.onPayFailed(activity, errorCode, message);
        }
    }
}
