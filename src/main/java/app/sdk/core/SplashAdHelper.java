package app.sdk.core;

import java.util.HashMap;

/**
 * Instances reach callers through WxCallback.onResult.
 */
public class SplashAdHelper {

    public void show(HashMap<String, String> extraMap) {
        throw null;
    }

    public String getAdId() {
        throw null;
    }

    public int getAdType() {
        throw null;
    }
}
