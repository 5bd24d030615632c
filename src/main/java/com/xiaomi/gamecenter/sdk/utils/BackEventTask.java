/*
 * Uploads a back event while the page being left is still on the path, then drops that page and
 * makes the previous page current.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

/** The user left a page: the back event is sent, then the page leaves the path. */
class BackEventTask extends EventTask {
    BackEventTask(String source, String eventName, String eventCode, String targetPage, String targetElement,
                  String targetElementValue, String bizInfo, List<ItemBean> items) {
        super(source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo, items);
    }

    @Override
    public void run() {
        // Uploaded before the removal, so the event's page list still ends with the page being
        // left.
        upload("back");
        if (ReportData.pagePath != null && ReportData.currentPage != null) {
            ReportData.pagePath.remove(ReportData.currentPage);
        }
        // previousPage is not changed, so it equals currentPage until the next view event.
        ReportData.currentPage = ReportData.previousPage;
    }
}
