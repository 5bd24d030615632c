package com.velmetro.events;

import adsdk.core.manager.AdManager2;

/**
 * A request of the result dispatcher: the payload its WX result goes back to.
 */
public class ResultDispatcher$10 {

    public final AdManager2.Payload val$callBack;

    public ResultDispatcher$10(AdManager2.Payload callBack) {
        this.val$callBack = callBack;
    }
}
