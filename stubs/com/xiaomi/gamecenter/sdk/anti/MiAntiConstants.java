// Stand-in for the game center's anti-addiction SDK (not part of this project): whether anti-addiction applies.
package com.xiaomi.gamecenter.sdk.anti;

public class MiAntiConstants {
    public static volatile boolean antiEnabled = true;
}
