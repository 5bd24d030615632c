// Stand-in for the game center's data SDK (not part of this project): one view, click, back or anti event.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

public class EventBean {
    public String type, traceId, source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo;
    public long serial;
    public List<ItemBean> items;
    public List<PageBean> pages;
    public String fuid;
    public long localTime;
}
