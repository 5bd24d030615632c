/*
 * Declares a reward video adapter's load, play start and play end steps, each given the ad's
 * AdInfo.
 */
package app.base.handler;

import app.ads.core.agent.BaseAgent;
import app.ads.nativead.AdInfo;

/** Reward videos of a network. */
public abstract class BaseStateListener extends BaseAgent {

    public abstract void load(AdInfo adData);

    public abstract void onPlay(AdInfo adData);

    public abstract void onEnd(AdInfo adData);
}
