// Stand-in for the game center's anti-addiction SDK (not part of this project): whether play-time heart beats go out.
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

public class HeartBeatTimeReporter {
    public static volatile boolean reportEnabled = true;
}
