// Stand-in for the game center's data SDK (not part of this project): a page on the event's path.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class PageBean {
    public final String page;

    public PageBean(String page) {
        this.page = page;
    }
}
