// Stand-in for the game center's anti-addiction SDK (not part of this project). At each login it asks the game,
// on its own thread, whether the player is real-name verified, and keeps the answer.
package com.xiaomi.gamecenter.sdk.anti;

public class AntiCheatManager {
    private static final AntiCheatManager INSTANCE = new AntiCheatManager();
    private volatile Boolean verified;
    private volatile Thread check;

    public static AntiCheatManager getInstance() {
        return INSTANCE;
    }

    public void onLogin() {
        final AppAntiStateChangeListener.AntiStateCheckCallback callback = MiAntiSDK.getStateCheckCallback();
        verified = null;
        if (callback == null) {
            return;
        }
        check = new Thread(new Runnable() {
            @Override
            public void run() {
                verified = callback.isVerified();
            }
        });
        check.start();
    }

    /** The answer of the last check (null: none yet). */
    public Boolean getVerified() {
        return verified;
    }

    public Thread getCheck() {
        return check;
    }
}
