package app.ads.core.agent;

/**
 * One kind of ad as an ad network serves it. A network's adapter (a subclass of
 * app.ads.core.platform.AdReporter) hands in an agent for each kind it serves; the adapter's base passes each
 * ad to the agent of its type.
 */
public abstract class BaseAgent {

    /** Forgets the ad with this id: its time to load has run out. */
    public abstract void clear(int id);
}
