/*
 * Base of the event tasks: a subclass's run decides how ReportData's page state changes and calls
 * upload with its type. upload copies every field into a new EventBean and attaches a copy of the
 * page path. It then records the bean as ReportData's last event and passes it to DataSDK.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.ArrayList;
import java.util.List;

/** One page event, built on ReportData's thread and handed to the data SDK with the pages visited so far. */
abstract class EventTask implements Runnable {
    final String source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo;
    final List<ItemBean> items;
    /**
     * Not final, so AntiEventTask can set it after the super constructor; every other task leaves
     * it at 0.
     */
    long serial;

    EventTask(String source, String eventName, String eventCode, String targetPage, String targetElement,
              String targetElementValue, String bizInfo, List<ItemBean> items) {
        this.source = source;
        this.eventName = eventName;
        this.eventCode = eventCode;
        this.targetPage = targetPage;
        this.targetElement = targetElement;
        this.targetElementValue = targetElementValue;
        this.bizInfo = bizInfo;
        this.items = items;
    }

    void upload(String type) {
        EventBean event = new EventBean();
        event.type = type;
        event.source = source;
        event.eventName = eventName;
        event.eventCode = eventCode;
        event.targetPage = targetPage;
        event.targetElement = targetElement;
        event.targetElementValue = targetElementValue;
        event.bizInfo = bizInfo;
        // The item list is stored as given, not copied.
        event.items = items;
        event.serial = serial;
        // A copy, so later view and back tasks that change the path do not alter an event already
        // handed off; a missing path gives an empty list.
        event.pages = ReportData.pagePath == null ? new ArrayList<>() : new ArrayList<PageBean>(ReportData.pagePath);
        // Recorded before the upload call, so the last event is set even if DataSDK.upload throws.
        ReportData.lastEvent = event;
        DataSDK.upload(event);
    }
}
