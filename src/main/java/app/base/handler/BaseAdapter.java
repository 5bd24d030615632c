/*
 * Declares the load entry points a network adapter provides for each native ad form. All of them
 * take the same AdInfo and return nothing, so no result comes back through these calls.
 */
package app.base.handler;

import app.ads.core.agent.BaseAgent;
import app.ads.nativead.AdInfo;

/** Native ads of a network, in the forms it serves them. */
public abstract class BaseAdapter extends BaseAgent {

    public abstract void loadNative(AdInfo adData);

    public abstract void loadExpress(AdInfo adData);

    public abstract void loadStream(AdInfo adData);

    public abstract void loadTemplate(AdInfo adData);

    public abstract void loadCustom(AdInfo adData);
}
