/*
 * Passes lifecycle calls for a single ad item to the shared SplashAdManager instance or to the
 * item itself. initialize also resets the item and passes its position to the AdItemCallback
 * registry.
 */
package ads.banner;

import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import app.sdk.BaseSingleton.core.AdItemCallback;

/**
 * Forwards ad lifecycle calls to {@link SplashAdManager} and to the ad
 * registry.
 */
public class MiMoInitBridge
{
    public MiMoInitBridge()
    {
    }

    public void initialize(AdInfo adBanner) {
        // A null item is ignored. Otherwise the item's state is cleared before its position is
        // tracked.
        if (adBanner == null) {
            return;
        }
        adBanner.clearState();
        AdItemCallback.getRegistry().track(adBanner.getPosition());
    }

    public void register(AdInfo adBanner) {
        SplashAdManager.getInstance().recycle(adBanner);
    }

    public void unregister(AdInfo adBanner) {
        SplashAdManager.getInstance().attachDefault(adBanner);
    }

    public void initializeWithConfig(AdInfo adBanner, ActivityProvider config) {
        SplashAdManager.getInstance().attach(adBanner, config);
    }

    public void stop(AdInfo adBanner) {
        adBanner.cancel();
    }

    public boolean checkSupported(String ...types) {
        // Every type is reported as supported.
        return true;
    }
}
