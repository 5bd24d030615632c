package app.sdk.core;

/**
 * Hands a SplashAdHelper to the caller through onResult.
 */
public interface WxCallback {
    void onResult(SplashAdHelper result);
}
