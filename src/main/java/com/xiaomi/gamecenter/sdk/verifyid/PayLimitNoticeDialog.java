/*
 * Wraps a system AlertDialog that is built once in the constructor, while show may be called later
 * on the main thread. The dialog cannot be dismissed with back or an outside touch, so it only
 * closes through a button. Each button both closes it and calls onConfirm or onCancel.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yx.emls.mi.R;

/** The notice of a pay limit (for minors) and its two answers: go on with the payment, or cancel it. */
public class PayLimitNoticeDialog {
    public interface OnActionListener {
        void onCancel();

        void onConfirm();
    }

    private final AlertDialog dialog;

    /**
     * The context must be able to host a dialog, which normally means an activity; the listener is
     * called from the click handlers on the UI thread.
     */
    public PayLimitNoticeDialog(Context context, final OnActionListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.gcsdk_pay_limit_notice)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
