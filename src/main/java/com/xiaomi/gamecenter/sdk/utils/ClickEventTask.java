/*
 * Uploads a click event of type "click" with the page path as it stands; unlike the view and back
 * tasks, it leaves the path and the current page unchanged.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

/** A click on the current page. */
class ClickEventTask extends EventTask {
    ClickEventTask(String source, String eventName, String eventCode, String targetPage, String targetElement,
                   String targetElementValue, String bizInfo, List<ItemBean> items) {
        super(source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo, items);
    }

    @Override
    public void run() {
        upload("click");
    }
}
