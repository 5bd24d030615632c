// Stand-in for the game-center service's login screen (not part of this project). It answers, on its own thread,
// the result it was given (setResult: code and account, under its own data key "account"); -12, cancelled, by default.
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor.ActionCallback;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor.DataAction;

public class ActionTransferUtils {
    private static volatile int resultCode = -12;
    private static volatile MiAccountInfo account;

    public static void setResult(int code, MiAccountInfo info) {
        resultCode = code;
        account = info;
    }

    public static void startAction(Activity activity, String key, DataAction action, final ActionCallback callback,
                                   boolean newTask) {
        final DataAction result = new DataAction();
        result.resultCode = resultCode;
        if (account != null) {
            result.data.putParcelable("account", account);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onAction(result);
            }
        }).start();
    }
}
