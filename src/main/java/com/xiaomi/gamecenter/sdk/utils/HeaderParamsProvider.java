/*
 * Implements DataSDK's header hook by calling ReportData.initHeader, which does all the work; this
 * class keeps no state.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Refreshes the common header (time, network, fuid, sdk type) before the data SDK sends an event. */
public class HeaderParamsProvider implements DataSDK.HeaderProvider {
    @Override
    public void initHeader() {
        ReportData.initHeader();
    }
}
