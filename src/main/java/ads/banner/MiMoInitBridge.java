package ads.banner;

import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdItemCallback;
import app.core.ads.model.AdRequest;

/**
 * Forwards ad lifecycle calls to {@link SplashAdManager} and to the ad
 * registry.
 */
public class MiMoInitBridge
{
    public MiMoInitBridge()
    {
    }

    public void initialize(AdRequest adBanner) {
        if (adBanner == null) {
            return;
        }
        adBanner.clearState();
        AdItemCallback.getRegistry().track(adBanner.getPositionId());
    }

    public void register(AdRequest adBanner) {
        SplashAdManager.getInstance().recycle(adBanner);
    }

    public void unregister(AdRequest adBanner) {
        SplashAdManager.getInstance().attachDefault(adBanner);
    }

    public void initializeWithConfig(AdRequest adBanner, ActivityProvider config) {
        SplashAdManager.getInstance().attach(adBanner, config);
    }

    public void stop(AdRequest adBanner) {
        adBanner.cancel();
    }

    public boolean checkSupported(String ...types) {
        // Every type is reported as supported.
        return true;
    }
}
