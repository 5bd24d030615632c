// Stand-in for the game-center service app's binder interface (not part of this project). Its Stub is a local
// Binder: asInterface answers only for a binder of this process (the service stand-in in service/).
package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public interface IGameCenterSDK extends IInterface {
    int ConnServiceNew(MiAppInfo appInfo, String clientId) throws RemoteException;

    void registCallback(ServiceClient callback, String clientId) throws RemoteException;

    ErrorInfo getLastConnectError(String appId) throws RemoteException;

    LoginResult miLogin(int version, String unused, Bundle args) throws RemoteException;

    String getFuid() throws RemoteException;

    void disableAnti(String packageName, boolean disable) throws RemoteException;

    void disableHeartBeatReport(String packageName, boolean disable) throws RemoteException;

    abstract class Stub extends Binder implements IGameCenterSDK {
        private static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IGameCenterSDK";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameCenterSDK asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here, while an AIDL-generated asInterface
            // would wrap it in a Proxy that forwards calls through transact.
            return local instanceof IGameCenterSDK ? (IGameCenterSDK) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
