/*
 * Runnable that hands the SDKConnection it was built with to SDKConnection.retryConnection when
 * run, unless the patch proxy reports the call as supported.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class SdkRetryTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SDKConnection connection;

    public SdkRetryTask(SDKConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDKConnection.retryConnection(this.connection);
    }
}
