/*
 * Shared relay that passes a boolean result to whichever ResponseCallback was registered last.
 * setCallback must run before dispatchResponse, since the callback starts null and dispatching
 * without one throws a NullPointerException.
 */
package app.analytics.session;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdStateManager {
    public static AdStateManager instance;
    public AdStateManager() {
        HexDecryptUtils.decrypt(new byte[]{}, 39);
        this.callback = null;
    }
    public static AdStateManager getInstance() {
        if (instance == null) {
            instance = new AdStateManager();
        }
        return instance;
    }
    public void setCallback(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }
    public void dispatchResponse(boolean result) {
        callback.onResponse(result);
    }
    public interface ResponseCallback {
        void onResponse(boolean isSuccess);
    }
    public ResponseCallback callback;
}
