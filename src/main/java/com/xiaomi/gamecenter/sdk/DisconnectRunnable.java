/*
 * Disconnects the shared SDKConnection on a background thread, as submitted by
 * ActivityLifecycleListener.onExit.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class DisconnectRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;

    public DisconnectRunnable(MiCommplatform miCommplatform) {
        this.commPlatform = miCommplatform;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Holding MiCommplatform.serviceLock makes the disconnect wait for any other block that
        // synchronizes on the same lock. The two log lines bracket the call, so the second is
        // written only if disconnect returns without throwing.
        synchronized (MiCommplatform.serviceLock) {
            Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[0], 15));
            SDKConnection.getInstance().disconnect();
            Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[0], 118));
        }
    }
}
