/*
 * Moves the page state forward before uploading: the current page becomes the previous one, and a
 * new PageBean for the source becomes current and is appended to the path.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;

/** A page was shown: it joins the page path, then the view event is sent. */
class ViewEventTask extends EventTask {
    ViewEventTask(String source, String eventName, String eventCode, String targetPage, String targetElement,
                  String targetElementValue, String bizInfo, List<ItemBean> items) {
        super(source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo, items);
    }

    @Override
    public void run() {
        // Done before the upload, so the view event's page list already ends with the new page.
        ReportData.previousPage = ReportData.currentPage;
        ReportData.currentPage = new PageBean(source);
        // With no path, the current page still changes and the event goes out with an empty page
        // list.
        if (ReportData.pagePath != null) {
            ReportData.pagePath.add(ReportData.currentPage);
        }
        upload("view");
    }
}
