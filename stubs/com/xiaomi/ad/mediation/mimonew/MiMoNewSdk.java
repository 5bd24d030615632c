// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service): its init. An app key that is not empty
// initialises it; an empty one fails. The listener hears on the main thread.
package com.xiaomi.ad.mediation.mimonew;

import android.app.Application;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.StandInAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static final int ERROR_INVALID_APP_KEY = -1;

    private static volatile boolean initialized;

    public static void init(Application app, String appKey, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        final boolean ok = app != null && !TextUtils.isEmpty(appKey);
        if (ok) {
            initialized = true;
        }
        StandInAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(ERROR_INVALID_APP_KEY);
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
