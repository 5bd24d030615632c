/*
 * Declares a splash adapter's steps: load an ad, show it over the host, react to dismissal, and
 * open a splash from a game message. The view field links the adapter to the network-start object,
 * whose visible flag decides whether ads are held back.
 */
package app.base.handler;

import app.ads.core.agent.BaseAgent;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;

/** Splash ads of a network. */
public abstract class BaseDialogListener extends BaseAgent {

    /** The network's start, which a splash opened by message waits for. */
    public BaseView view;

    public abstract void load(AdInfo adData);

    /** Shows the loaded splash over the host. */
    public abstract void bindOwner(AdInfo adData, ActivityProvider handler);

    public abstract void onDismiss();

    /** Opens a splash the game asks for by its four values. */
    public abstract void onMessage(String type, String color, String title, String url);
}
