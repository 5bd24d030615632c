/*
 * Android ServiceConnection for the game center SDK binding. On connect it wraps the binder as
 * IGameCenterSDK and hands the handshake to ConnectServiceTask on the IO executor, off the
 * callback thread. On disconnect it cancels the connect timeout and clears the stored sdk, so
 * later calls see no live service.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class SdkServiceConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SDKConnection connection;

    public SdkServiceConnection(SDKConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 289, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 247));

        OSUtils.ROM rom = OSUtils.getRom();
        // The connect timeout is cancelled here only when the ROM name does not match this
        // comparison string. On a matching ROM the timeout stays armed while the handshake runs.
        if (!HexDecryptUtils.decrypt(new byte[]{}, 27).equalsIgnoreCase(rom.name())) {
            connection.cancelConnectTimeout();
        }

        IGameCenterSDK sdk = IGameCenterSDK.Stub.asInterface(service);
        AppExecutors.getInstance().ioExecutor().execute(new ConnectServiceTask(this, sdk));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 288, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
            return;
        }
        connection.cancelConnectTimeout();
        SDKConnection.setSdk(connection, null);
        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 226));
    }
}
