/*
 * Declares a banner adapter's steps: load, attach the loaded banner to the host's container, and
 * close. Each step takes the ad's AdInfo.
 */
package app.base.handler;

import app.ads.core.agent.BaseAgent;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;

/** Banner ads of a network. */
public abstract class BaseHolder extends BaseAgent {

    public abstract void load(AdInfo adData);

    /** Shows the loaded banner in the host's container. */
    public abstract void onAttach(AdInfo adData, ActivityProvider handler);

    public abstract void onClose(AdInfo adData);
}
