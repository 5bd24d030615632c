/*
 * Keeps two static counters, one for shown ads and one for network starts, which only grow during
 * a run. It sends show and start events through the nativead EventReporter. Counting and sending
 * are separate calls, so calling one never triggers the other.
 */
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
        // Sends the ad's own parameter map under the ad_show name.
        EventReporter.getInstance().sendEvent(EVENT_SHOW, adInfo.getParams());
    }

    // the ad network started with its ad source (com.ads.adapter.AdAdapter.loadAdSource): counted, and sent as
    // a start event
    public static final String EVENT_START = "ad_start";
    public static int startedCount;

    public static void markStarted() {
        startedCount++;
    }

    public static void reportStarted() {
        EventReporter.getInstance().reportSimple(EVENT_START);
    }
}
