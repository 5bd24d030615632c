package app.init.startup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.core.util.AdRuntime;
import app.config.xml.model.core.callback.CoreCallback;
import app.config.xml.model.core.callback.AdListener;
import app.util.Logger2;
import app.util.PrefsStore;

public class StartupManager {

    public static StartupManager instance;

    public static StartupManager getInstance() {
        if (instance == null) instance = new StartupManager();
        return instance;
    }

    public void init() {
        runStartup();

        Logger2.d(
                Base64DecryptUtils.decrypt(new byte[]{}, 46),
                Base64DecryptUtils.decrypt(new byte[]{}, 221)
        );
    }

    // Registers and starts the callback unless the stored flag is set; otherwise logs and closes the initializer.
    public final void runStartup() {
        if (!isEnabled()) {
            CoreCallback callback = AdRuntime.callback;
            if (callback != null) {
                callback.register(new AdListener() {});
                AdRuntime.callback.start();
            }
        } else {
            Logger2.d(
                    HexDecryptUtils.decrypt(new byte[]{}, 139),
                    HexDecryptUtils.decrypt(new byte[]{}, 168)
            );
            AppInitializer.getInstance().close();
        }
    }

    public final boolean isEnabled() {
        return PrefsStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 242), false);
    }
}
