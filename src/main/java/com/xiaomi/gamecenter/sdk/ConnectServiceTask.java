/*
 * Runs the handshake with the game center service after binding: it records the service version,
 * calls ConnServiceNew with the connection's app info and client id, and on result 0 registers the
 * service client as callback and stores the sdk on the SDKConnection. Non-zero results go to
 * onConnectError when the service reports a last error, otherwise to onAppInfoInitFailed for
 * result 2 or onServiceConnectFailed for anything else. The finally block releases the connect
 * latch and then starts failure handling, so waiters are woken whatever the outcome.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ConnectServiceTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkServiceConnection serviceConnection;
    public final IGameCenterSDK sdk;

    public ConnectServiceTask(SdkServiceConnection serviceConnection, IGameCenterSDK sdk) {
        this.serviceConnection = serviceConnection;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts at -1 so an exception before ConnServiceNew returns still counts as a failure in
        // the finally block.
        int result = -1;
        try {
            MiAppInfo.sServiceVerCode = DeviceInfo.getServiceVersionCode(SDKConnection.getContext(serviceConnection.connection));
            // Connect to service
            result = sdk.ConnServiceNew(SDKConnection.getAppInfo(serviceConnection.connection), SDKConnection.getClientId(serviceConnection.connection));
            // Something like handshake successfully
            if (result == 0) {
                // If registCallback throws, the catch resets result to -1, so the finally block
                // treats the connection as failed and the sdk is never stored.
                sdk.registCallback(serviceConnection.connection.getServiceClient(), SDKConnection.getClientId(serviceConnection.connection));
                SDKConnection.setSdk(serviceConnection.connection, sdk);
            } else {
                // Handshake failed
                if (result == 2) {
                    ErrorInfo errInfo = sdk.getLastConnectError(
                            SDKConnection.getAppInfo(serviceConnection.connection).getAppId());
                    if (errInfo == null) {
                        serviceConnection.connection.onAppInfoInitFailed();
                    } else {
                        serviceConnection.connection.onConnectError(errInfo);
                    }
                } else {
                    ErrorInfo errInfo = sdk.getLastConnectError(
                            SDKConnection.getAppInfo(serviceConnection.connection).getAppId());
                    if (errInfo == null) {
                        serviceConnection.connection.onServiceConnectFailed();
                    } else {
                        serviceConnection.connection.onConnectError(errInfo);
                    }
                }
            }
            Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 219) + result);
        } catch (Exception e) {
            result = -1;
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 159), Logger.getStackTraceString(e));
        } finally {
            // Counted down on every path, whether the handshake succeeds, fails or throws, so a
            // thread waiting on the latch is released before failure handling runs.
            if (SDKConnection.getConnectLatch(serviceConnection.connection) != null) {
                SDKConnection.getConnectLatch(serviceConnection.connection).countDown();
            }
            if (result != 0) {
                SDKConnection.handleConnectFailure(serviceConnection.connection);
            }
        }
    }
}
