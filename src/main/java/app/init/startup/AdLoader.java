package app.init.startup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.core.util.AdRuntime;
import app.config.xml.model.core.listener.ActivityHolder;
import app.util.Logger2;
import app.util.PrefsStore;

public class AdLoader {

    public static AdLoader instance;

    public static AdLoader getInstance() {
        if (instance == null) instance = new AdLoader();
        return instance;
    }

    public void init() {
        checkAndLoad();

        Logger2.d(
                Base64DecryptUtils.decrypt(new byte[]{}, 41),
                HexDecryptUtils.decrypt(new byte[]{}, 253)
        );
    }

    public final boolean isLoaded() {
        return PrefsStore.getBoolean(
                HexDecryptUtils.decrypt(new byte[]{}, 30),
                false
        );
    }

    // Registers a listener unless the stored flag is set; otherwise logs and closes the initializer.
    public final void checkAndLoad() {
        if (!isLoaded()) {
            AdRuntime.listeners.register(new ActivityHolder() {
            });
        } else {
            Logger2.d(
                    HexDecryptUtils.decrypt(new byte[]{}, 136),
                    HexDecryptUtils.decrypt(new byte[]{}, 37)
            );
            AppInitializer.getInstance().close();
        }
    }
}
