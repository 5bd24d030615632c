// Stand-in for the game center's anti-addiction SDK (not part of this project): the question it asks the game.
package com.xiaomi.gamecenter.sdk.anti;

public class AppAntiStateChangeListener {
    public interface AntiStateCheckCallback {
        boolean isVerified();
    }
}
