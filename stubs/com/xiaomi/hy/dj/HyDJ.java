// Stand-in for the payment SDK (not part of this project). No billing service is here: every payment answers
// unpaid (CODE_UNPAID). Only a test's own call to setPaidForTest(true) makes it answer paid.
package com.xiaomi.hy.dj;

import android.app.Activity;

public class HyDJ {
    public static final int CODE_UNPAID = 104;
    private static final HyDJ INSTANCE = new HyDJ();
    private static volatile boolean paidForTest;

    public static HyDJ getInstance() {
        return INSTANCE;
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void pay(Activity activity, String orderId, int amount, PayResultCallback callback) {
        if (paidForTest) {
            callback.onSuccess(orderId);
        } else {
            callback.onError(CODE_UNPAID, "not paid");
        }
    }
}
