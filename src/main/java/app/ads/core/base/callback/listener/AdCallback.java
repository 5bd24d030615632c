/*
 * Declares the callback that AdPacer.logEvent calls after counting an event.
 */
package app.ads.core.base.callback.listener;

/**
 * Hears that an ad event was counted for a placement, with the placement's count for today.
 */
public interface AdCallback {
    void onLogged(String placement, int count);
}
