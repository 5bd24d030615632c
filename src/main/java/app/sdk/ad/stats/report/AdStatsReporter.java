package app.sdk.ad.stats.report;

import app.ads.nativead.AdInfo;
import app.ads.nativead.EventReporter;

/**
 * Ad-show statistics: how many ads this run showed, and each shown ad's values sent as a show event.
 */
public class AdStatsReporter {

    public static final String EVENT_SHOW = "ad_show";
    public static int shownCount;

    public static void markShown() {
        shownCount++;
    }

    public static void reportShow(AdInfo adInfo) {
        EventReporter.getInstance().sendEvent(EVENT_SHOW, adInfo.getParams());
    }
}
