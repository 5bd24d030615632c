package com.xiaomi.gamecenter.sdk.verifyid;

/** The notice of a pay limit (for minors) and its two answers. */
public class PayLimitNoticeDialog {
    public interface OnActionListener {
        void onCancel();

        void onConfirm();
    }
}
