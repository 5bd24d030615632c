// Stand-in for the game-center service app (not part of this project). It runs in this app's process and hands
// SDKConnection a local binder. It registers the apps that connect, answers a login with the account it is
// given (setAccount), or else with the error code it is given (setLoginError; -12, cancelled, by default), and
// keeps the anti-addiction switches apps set.
package com.xiaomi.gamecenter.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.ServiceClient;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameCenterService extends Service {
    public static final Binder BINDER = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return BINDER;
    }

    public static class Binder extends IGameCenterSDK.Stub {
        private final Map<String, MiAppInfo> clients = new ConcurrentHashMap<>();
        private final Map<String, ServiceClient> callbacks = new ConcurrentHashMap<>();
        private final Map<String, ErrorInfo> errors = new ConcurrentHashMap<>();
        public final Map<String, Boolean> antiDisabled = new ConcurrentHashMap<>();
        public final Map<String, Boolean> heartBeatDisabled = new ConcurrentHashMap<>();
        private volatile MiAccountInfo account;
        private volatile String fuid = "";
        private volatile int loginError = -12;
        private volatile ErrorInfo refusal;

        public void setAccount(MiAccountInfo account, String fuid) {
            this.account = account;
            this.fuid = fuid;
        }

        public void setLoginError(int code) {
            account = null;
            loginError = code;
        }

        /** Refuse the next connections with this error (null: accept). */
        public void setRefusal(ErrorInfo refusal) {
            this.refusal = refusal;
        }

        public void reset() {
            clients.clear();
            callbacks.clear();
            errors.clear();
            antiDisabled.clear();
            heartBeatDisabled.clear();
            account = null;
            fuid = "";
            loginError = -12;
            refusal = null;
        }

        @Override
        public int ConnServiceNew(MiAppInfo appInfo, String clientId) {
            if (appInfo == null || TextUtils.isEmpty(appInfo.getAppId())) {
                return 2;
            }
            if (refusal != null) {
                errors.put(appInfo.getAppId(), refusal);
                return 1;
            }
            clients.put(clientId, appInfo);
            return 0;
        }

        @Override
        public void registCallback(ServiceClient callback, String clientId) {
            callbacks.put(clientId, callback);
        }

        public ServiceClient getCallback(String clientId) {
            return callbacks.get(clientId);
        }

        @Override
        public ErrorInfo getLastConnectError(String appId) {
            return errors.get(appId);
        }

        @Override
        public LoginResult miLogin(int version, String unused, Bundle args) {
            if (clients.isEmpty()) {
                return new LoginResult(-102, null);
            }
            MiAccountInfo given = account;
            return given != null ? new LoginResult(0, given) : new LoginResult(loginError, null);
        }

        @Override
        public String getFuid() {
            return account == null ? "" : fuid;
        }

        @Override
        public void disableAnti(String packageName, boolean disable) {
            antiDisabled.put(packageName, disable);
        }

        @Override
        public void disableHeartBeatReport(String packageName, boolean disable) {
            heartBeatDisabled.put(packageName, disable);
        }
    }
}
