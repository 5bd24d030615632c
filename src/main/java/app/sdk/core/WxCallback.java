package app.sdk.core;

/**
 * Hands a WxResult to the caller through onResult.
 */
public interface WxCallback {
    void onResult(WxResult result);
}
