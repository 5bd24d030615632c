/*
 * Listens for the end of SDK initialization and only writes a fixed debug line to the Android log.
 * The event list and error code are not inspected, and the splash-end callback does nothing.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

public class InitProcessLogger implements OnInitProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiOauthProvider provider;
    public InitProcessLogger(MiOauthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void finishInitProcess(List<String> events, int errCode) {
        if (PatchProxy.proxy(new Object[] { events, Integer.valueOf(errCode) }, this, changeQuickRedirect, false,
                240, new Class[] { List.class, Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Tag and message are both decrypted constants, so the log line is the same whatever the
        // outcome.
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 110),
                HexDecryptUtils.decrypt(new byte[]{}, 238));
    }

    @Override
    public void onMiSplashEnd() {

    }


}
