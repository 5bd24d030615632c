/*
 * Lazily created singleton that forwards setup and updates to the AdRequest held in AdRuntime.
 * init configures that request with the given id and then starts a load with limit; update passes
 * its arguments straight through.
 */
package app.analytics.session;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger2;
import ad.core.util.AdRuntime;
import app.config.xml.model.core.callback.LoadCallback;
import app.config.xml.model.core.callback.AdRequest;

public class ConfigManager {
    public static ConfigManager instance;
    public int limit;
    public String configValue;
    public ConfigManager() {
        Base64DecryptUtils.decrypt(new byte[]{}, 170);
        // The default of 100 is the value init passes to load.
        this.limit = 100;
        this.configValue = null;
    }
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
    public void init(Context context, String id) {
        AdRequest adRequest = AdRuntime.adRequest;
        if (adRequest != null) {
            adRequest.init(context, id);
            AdRuntime.adRequest.load(limit, new LoadCallback() {});
        } else {
            // Without an AdRuntime request init only logs an error, while update silently does
            // nothing.
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 125));
        }
    }
    public void update(boolean needsInit, String id) {
        AdRequest adRequest = AdRuntime.adRequest;
        if (adRequest != null) {
            adRequest.update(needsInit, id);
        }
    }
    /**
     * Returns the public field as last assigned; the constructor leaves it null.
     */
    public String getConfigValue() {
        return this.configValue;
    }
    public void setCallback(Callback callback) {
    }
    public interface Callback {
    }
}
