/*
 * A fresh start reads the call key, order id and amount, shows them, and asks VerifyID to check
 * the real name for scene pay and code 405 with a PayRealNameListener. onRealNameVerified then
 * shows the limit dialog or pays at once, and a confirmed dialog comes back through
 * onLimitNoticeConfirmed. Success and failure both go through finishWithResult, which hands out
 * the callback at most once, removes it from CallModel and finishes the screen.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.hy.dj.HyDJ;
import com.yx.emls.mi.R;

/**
 * The pay screen: checks the player's real name, shows a player whose pay limit isn't bypassed (a minor) the
 * pay-limit notice, then pays through the payment SDK, and hands the outcome to the pay call's callback (kept in
 * CallModel under the intent's key) on the main thread. A screen the system makes again does not take the payment
 * up again: the real-name check it asks then ends it.
 */
public class PayListActivity extends Activity {
    public static final String EXTRA_CALL_KEY = "callKey";
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_AMOUNT = "amount";
    /**
     * The real-name request code and the scene that every VerifyID call here passes.
     */
    static final int REALNAME_CODE_PAY = 405;
    static final String SCENE_PAY = "pay";

    /** Holds the screen for a pay-limit notice's answer. */
    public static class PayLimitCallbackOwner {
        /**
         * PayLimitNoticeListener reaches the screen it belongs to through this public field.
         */
        public PayListActivity activity;

        public PayLimitCallbackOwner(PayListActivity activity) {
            this.activity = activity;
        }
    }

    private String callKey;
    private String orderId;
    private int amount;
    /**
     * Set once by finishWithResult; after that the screen hands out no callback.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callKey = getIntent().getStringExtra(EXTRA_CALL_KEY);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // A missing amount reads as 0.
        amount = getIntent().getIntExtra(EXTRA_AMOUNT, 0);
        TextView text = new TextView(this);
        // The order id and amount fill the string's format arguments.
        text.setText(getString(R.string.gcsdk_paying, orderId, amount));
        setContentView(text);
        // A non-null bundle means the system made this screen again. The real-name check then gets
        // a PayCompleteListener built on the stored PayCallback, or a PayListFinishListener when
        // CallModel holds none, and no new payment starts.
        if (savedInstanceState != null) {
            PayCallback callback = callback();
            VerifyID.verify(this, SCENE_PAY, REALNAME_CODE_PAY, callback != null
                    ? new PayCompleteListener(this, callback, REALNAME_CODE_PAY) : new PayListFinishListener(this));
            return;
        }
        VerifyID.verify(this, SCENE_PAY, REALNAME_CODE_PAY, new PayRealNameListener(this));
    }

    public static String getCallKey(PayListActivity activity) {
        return activity.callKey;
    }

    private PayCallback callback() {
        // Anything other than a PayCallback under the key, or nothing at all, gives null.
        Object callback = CallModel.get(callKey);
        return callback instanceof PayCallback ? (PayCallback) callback : null;
    }

    public static void onRealNameVerified(final PayListActivity activity) {
        // Posted to the UI thread because it may show a dialog on this activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserInfo user = MiAntiSDK.getUserInfo();
                // No user info skips the notice and pays at once, as does a player whose limit is
                // bypassed.
                if (user != null && !user.bypassLimitNotice) {
                    new PayLimitNoticeDialog(activity, new PayLimitNoticeListener(
                            new PayLimitCallbackOwner(activity), SCENE_PAY)).show();
                    return;
                }
                // PayResultTracker is given this activity so it can report the outcome back to it.
                HyDJ.getInstance().pay(activity, activity.orderId, activity.amount, new PayResultTracker(activity));
            }
        });
    }

    /** The player took the pay-limit notice: the payment goes on, followed by the second tracker. */
    public static void onLimitNoticeConfirmed(PayListActivity activity) {
        HyDJ.getInstance().pay(activity, activity.orderId, activity.amount, new PayResultTrackerV2(activity));
    }

    public static void onPaySucceeded(final PayListActivity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // finishWithResult returns null after the first outcome, so a second success or
                // failure report is ignored; a missing callback likewise means nothing is
                // reported.
                PayCallback callback = activity.finishWithResult();
                if (callback != null) {
                    callback.onPaySuccess(message);
                }
            }
        });
    }

    public static void onPayFailed(final PayListActivity activity, final int code, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayCallback callback = activity.finishWithResult();
                if (callback != null) {
                    // The same once-only rule applies: the code and message reach the game only
                    // for the first outcome.
                    callback.onPayFailed(code, message);
                }
            }
        });
    }

    /**
     * synchronized and guarded by done, so when two outcomes race in only one caller gets the
     * callback; the callback is read before CallModel.remove, then the screen finishes.
     */
    private synchronized PayCallback finishWithResult() {
        if (done) {
            return null;
        }
        done = true;
        PayCallback callback = callback();
        CallModel.remove(callKey);
        finish();
        return callback;
    }
}
