/*
 * Declares an interstitial adapter's entry points: one load for each screen size, plus open, show,
 * hide and close steps. Every step takes the same AdInfo.
 */
package app.base.handler;

import app.ads.core.agent.BaseAgent;
import app.ads.nativead.AdInfo;

/** Interstitial ads of a network, half-screen and full-screen. */
public abstract class BaseListener extends BaseAgent {

    public abstract void load(AdInfo adData);

    public abstract void loadFullScreen(AdInfo adData);

    public abstract void open(AdInfo adData);

    public abstract void show(AdInfo adData);

    public abstract void hide(AdInfo adData);

    public abstract void close(AdInfo adData);
}
