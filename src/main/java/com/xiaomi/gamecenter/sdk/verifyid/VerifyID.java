/*
 * Starts the real-name check. When MiAntiSDK already has user info, the listener is told of
 * success at once, on the calling thread. Otherwise MiVerifyActivity is launched with the
 * listener's CallModel key, the logged-in account's uid and the numeric fuid from the service.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

/**
 * The SDK's real-name check: a player the anti-addiction SDK knows as verified is answered at once; anyone else
 * gets the real-name form (for the logged-in account), which answers the listener on the main thread when its
 * request ends or the form is left, so a caller may wait for the answer on any other thread.
 */
public class VerifyID {

    public static void verify(Context context, String scene, int code, OnRealNameVerifyProcessListener listener) {
        if (MiAntiSDK.getUserInfo() != null) {
            // closeProgress comes before onSuccess, so the caller's progress UI is gone by the
            // time success is reported.
            listener.closeProgress();
            listener.onSuccess();
            return;
        }
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        // A listener cannot travel in an Intent, so only the key returned by CallModel.add is
        // passed; the account extra is null when no one is logged in.
        Intent intent = new Intent(context, MiVerifyActivity.class)
                .putExtra(MiVerifyActivity.EXTRA_CALL_KEY, CallModel.add(listener))
                .putExtra(MiVerifyActivity.EXTRA_ACCOUNT, account == null ? null : account.getUid())
                .putExtra(MiVerifyActivity.EXTRA_UID, uid(MiCommplatform.getInstance().getFuidFromService()));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static long uid(String fuid) {
        try {
            // A null or non-numeric fuid gives 0, e.g. "123" gives 123 and "" gives 0.
            return Long.parseLong(fuid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
