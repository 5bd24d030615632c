/*
 * init records the elapsed-realtime start once, and later calls keep that first value.
 * getSessionMinutes returns whole minutes since then, or 0 before init; for example, 125,000 ms
 * gives 2.
 */
package app.util;

import android.os.SystemClock;

/**
 * 本次启动的会话计时
 */
public class SessionTimer {

    private static final SessionTimer instance = new SessionTimer();

    public long startElapsed;

    public static SessionTimer getInstance() {
        return instance;
    }

    public void init() {
        if (startElapsed == 0) {
            startElapsed = SystemClock.elapsedRealtime();
        }
    }

    public int getSessionMinutes() {
        return startElapsed == 0 ? 0 : (int) ((SystemClock.elapsedRealtime() - startElapsed) / 60000);
    }
}
