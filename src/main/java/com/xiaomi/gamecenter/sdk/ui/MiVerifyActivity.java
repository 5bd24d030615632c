/*
 * Reads the call key, account and uid from the intent, builds the form in code, and on submit runs
 * a VerifyRequestTask on the executor from HyUtils. After the task returns, success is judged by
 * whether MiAntiSDK then has user info, and the answer and finish move back to the UI thread. The
 * static getters expose the form's account, uid, ID number and age for a given activity.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.yx.emls.mi.R;

/**
 * The real-name form: the player enters an ID number and age; submit sends them to the real-name server. The check
 * that opened it (kept in CallModel under the intent's key) is answered when the request ends, or as failed when
 * the form is left.
 */
public class MiVerifyActivity extends Activity {
    public static final String EXTRA_CALL_KEY = "callKey";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_UID = "uid";

    private String callKey;
    private String account;
    private long uid;
    EditText idNumberView;
    EditText ageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callKey = getIntent().getStringExtra(EXTRA_CALL_KEY);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // A missing uid reads as 0.
        uid = getIntent().getLongExtra(EXTRA_UID, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        idNumberView = new EditText(this);
        idNumberView.setHint(R.string.gcsdk_id_number);
        // VerifyFocusListener is given this activity and reacts to focus changes on the ID field.
        idNumberView.setOnFocusChangeListener(new VerifyFocusListener(this));
        ageView = new EditText(this);
        ageView.setHint(R.string.gcsdk_age);
        Button submit = new Button(this);
        submit.setText(R.string.gcsdk_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the UI thread, while task.run() later blocks a pool thread rather
                // than the UI.
                final VerifyRequestTask task = new VerifyRequestTask(MiVerifyActivity.this);
                HyUtils.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        task.run();
                        // Success comes from MiAntiSDK's user info after the task, not from any
                        // value the task returns; null user info means failure.
                        final boolean verified = MiAntiSDK.getUserInfo() != null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // answer runs before finish, so the submit result reaches the
                                // listener before onDestroy calls answer(false).
                                answer(verified);
                                finish();
                            }
                        });
                    }
                });
            }
        });
        root.addView(idNumberView);
        root.addView(ageView);
        root.addView(submit);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also reached after the submit path's finish, so that path calls answer twice; the second
        // call looks up the CallModel entry the first one already removed.
        answer(false);
    }

    /** Tells the check, once and on the main thread, how the form ended: the server took the player, or not. */
    private void answer(boolean verified) {
        // Get, then remove: the entry leaves CallModel before any listener is called, whatever
        // type it held.
        Object listener = CallModel.get(callKey);
        CallModel.remove(callKey);
        // Anything that is not an OnRealNameVerifyProcessListener, or nothing, is dropped
        // silently; the progress closes before success or failure is reported.
        if (listener instanceof OnRealNameVerifyProcessListener) {
            ((OnRealNameVerifyProcessListener) listener).closeProgress();
            if (verified) {
                ((OnRealNameVerifyProcessListener) listener).onSuccess();
            } else {
                ((OnRealNameVerifyProcessListener) listener).onFailure();
            }
        }
    }

    public static String getAccount(MiVerifyActivity activity) {
        return activity.account;
    }

    public static long getUid(MiVerifyActivity activity) {
        return activity.uid;
    }

    /**
     * Returns the raw, untrimmed text and does no parsing, unlike getAge.
     */
    public static String getIdNumber(MiVerifyActivity activity) {
        return activity.idNumberView.getText().toString();
    }

    public static int getAge(MiVerifyActivity activity) {
        // Spaces are trimmed first. Empty or non-numeric text such as "abc" or "" gives 0, while "
        // 18 " gives 18; a number beyond int range also throws NumberFormatException and gives 0.
        try {
            return Integer.parseInt(activity.ageView.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
