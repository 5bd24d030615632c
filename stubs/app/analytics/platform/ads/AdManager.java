// Stand-in for the ad SDK's manager that the activity delegate calls (the ad SDK is not part of this project and
// serves no ads here). It keeps the deeplink parameters it is handed and counts the ad shows asked of it; the
// hide-ad flag is 0 (ads not hidden) unless set.
package app.analytics.platform.ads;

import java.util.HashMap;

public class AdManager {

    private static final AdManager instance = new AdManager();
    private static final AdManager defaultManager = new AdManager();

    public int hideAdFlag;
    public HashMap<String, String> deeplinkParams;
    public int shows;

    public static AdManager getInstance() {
        return instance;
    }

    public static AdManager getDefault() {
        return defaultManager;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    public void show() {
        shows++;
    }
}
