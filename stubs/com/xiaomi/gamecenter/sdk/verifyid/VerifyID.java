// Stand-in for the game center's real-name check UI (not part of this project). It answers, on its own thread,
// with the player's state it was given (setVerified): not verified unless told so.
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;

public class VerifyID {
    private static volatile boolean verified;

    public static void setVerified(boolean value) {
        verified = value;
    }

    public static void verify(Context context, String scene, int code, final OnRealNameVerifyProcessListener listener) {
        final boolean answer = verified;
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.closeProgress();
                if (answer) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }).start();
    }
}
