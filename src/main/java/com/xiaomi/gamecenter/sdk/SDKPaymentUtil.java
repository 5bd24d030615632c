/*
 * Allows one payment at a time. pay sets a class-wide flag under the class lock, stores a
 * PayProcessCallback in CallModel and starts PayListActivity with its key, the order id and the
 * amount; a second pay while the flag is set only posts a toast. notifyPayResult and resetPayState
 * clear the flag, and the result reaches the listener through the main handler.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;

/** One payment at a time: the pay screen runs it, and the result goes back to the game on the main thread. */
public class SDKPaymentUtil {
    /**
     * Volatile so that the unlocked writes in notifyPayResult and resetPayState are seen by the
     * next locked check in pay.
     */
    private static volatile boolean paying;

    private SDKPaymentUtil() {
    }

    public static void pay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        // Check and set share one lock, so two concurrent pay calls cannot both start a pay
        // screen.
        synchronized (SDKPaymentUtil.class) {
            if (paying) {
                MiCommplatform.MainHandler.post(new ToastRunnable(activity));
                return;
            }
            paying = true;
        }
        MiCommplatform.getInstance().setTouch(true);
        // The screen receives only this key and looks the callback up in CallModel.
        String key = CallModel.add(new PayProcessCallback(activity.getPackageName(), activity, listener));
        Intent intent = new Intent(activity, PayListActivity.class);
        intent.putExtra(PayListActivity.EXTRA_CALL_KEY, key);
        intent.putExtra(PayListActivity.EXTRA_ORDER_ID, buyInfo.getCpOrderId());
        intent.putExtra(PayListActivity.EXTRA_AMOUNT, buyInfo.getAmount());
        activity.startActivity(intent);
    }

    public static void resetPayState() {
        paying = false;
    }

    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        // The flag is cleared before the result is posted, so the game may start its next payment
        // from inside the listener.
        paying = false;
        MiCommplatform.MainHandler.post(new FinishPayRunnable(listener, code));
    }
}
