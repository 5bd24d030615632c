/*
 * Wraps one AdManager2.Payload in a final field that is set once by the constructor.
 */
package com.velmetro.events;

import adsdk.core.manager.AdManager2;

/**
 * A request of the result dispatcher: the payload its WX result goes back to.
 */
public class ResultRequest {

    public final AdManager2.Payload payload;

    public ResultRequest(AdManager2.Payload payload) {
        this.payload = payload;
    }
}
