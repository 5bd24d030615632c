/*
 * Sends one page-view event to the SDK's analytics each time the float ball or its menu is shown;
 * both events share one page name and differ only in the event name.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

/** Page views of the float ball and its menu, through the SDK's analytics. */
public class MiFloatDataReport {
    static final String PAGE = "mifloat";
    static final String EVENT_SHOW = "float_show";
    static final String EVENT_MENU_SHOW = "float_menu_show";

    private MiFloatDataReport() {
    }

    public static void reportShow() {
        report(EVENT_SHOW);
    }

    public static void reportMenuShow() {
        report(EVENT_MENU_SHOW);
    }

    /**
     * Builds a fresh event bean on every call, so reports share no state.
     */
    private static void report(String event) {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(PAGE).curpageEventName(event).build());
    }
}
