package app.ads.pacing;

import app.util.Logger2;

/**
 * The pacing controller: once started, the daily counts are those of today.
 */
public class SplashAdHelper {

    public static final String type = "AdPacing";

    public boolean started;

    public void start() {
        if (started) {
            return;
        }
        started = true;
        AdPacer.resetDailyCountIfNewDay();
        Logger2.trace(type, "pacing started");
    }
}
