/*
 * Declares the network-start object: a public visible flag, plus bind, which hands over an ad card
 * that arrived earlier together with a Callback2. Callback2 declares no methods.
 */
package app.base.handler;

import ads.sdk.nativead.view.VideoAdView;
import app.ads.core.agent.BaseAgent;

/** The network's start: until it is visible (started), the adapter holds the ads back. */
public abstract class BaseView extends BaseAgent {

    /** Told when the network has taken an ad in. */
    public interface Callback2 {
    }

    public boolean visible;

    /** Hands the network an ad that came before it started. */
    public abstract void bind(VideoAdView adCard, Callback2 callback);
}
