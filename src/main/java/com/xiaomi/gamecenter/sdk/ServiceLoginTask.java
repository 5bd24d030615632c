/*
 * Runs one login through the game-center service and blocks while doing it (sleeps, the binding
 * wait, the service call), so it must not run on the main thread. It connects through
 * SDKConnection, asks the bound IGameCenterSDK to log in under MiCommplatform.serviceLock, stores
 * the returned account, and reports the outcome to the listener, the float window and the tracking
 * counters. Any exception switches to a fallback: if the service app is installed the login fails
 * with -102; otherwise it waits for the activity to regain focus and restarts the login through
 * SDKAccountUtil once the service is there. The finally block always clears the touch flag.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiCheatManager;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatDataHolder;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

public class ServiceLoginTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final OnLoginProcessListener listener;
    public final LoginType loginType;
    public final String extra;

    public ServiceLoginTask(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extra) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.extra = extra;
    }

    @Override
    public void run() {
        // When PatchProxy.proxy reports the call as supported, run returns at once and none of the
        // login below takes place.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{-46, -90, -57, -75, -63, -31, -115, -30, -123, -20,
                    -126, -94, -64, -71, -103, -22, -113, -3, -117, -30, -127, -28}, 161));
            // Cleared first, so a failed or thrown login leaves the platform logged out; only the
            // branch with an account sets it back to true.
            MiCommplatform.IS_LOGGED_IN = false;
            OSUtils.ROM rom = OSUtils.getRom();
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 246).equalsIgnoreCase(rom.name())
                    && !HexDecryptUtils.decrypt(new byte[]{}, 139).equalsIgnoreCase(rom.name())) {
                // On the other ROMs, start the service component first and give it a moment
                Intent intent = new Intent();
                ComponentName component = new ComponentName(DeviceInfo.SERVICE_PACKAGE, HexDecryptUtils.decrypt(new byte[]{}, 1));
                try {
                    intent.setComponent(component);
                    intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 114));
                    activity.startActivity(intent);
                    // The 500 ms sleep gives the started component time before connect() binds;
                    // any exception here, including from startActivity, is printed and the login
                    // goes on.
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final MiCommplatform instance = MiCommplatform.getInstance();
            // connect() can block for up to 30 s; any non-zero result ends the login with -102 and
            // tracks 4010 before the service is asked anything.
            if (SDKConnection.connect() != 0) {
                MiCommplatform.getInstance().setTouch(false);
                OneTrackNumBean nb = new OneTrackNumBean.Builder().num(4010).build();
                DataCollectFactory.getInstance().trackNum(nb);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            } else {
                OneTrackNumBean mb = new OneTrackNumBean.Builder().num(2011).build();
                DataCollectFactory.getInstance().trackNum(mb);
            }
            Bundle args = new Bundle();
            // The service gets the login type as its enum name, the game's extra only when it is
            // non-empty, and one more fixed entry.
            args.putString(Base64DecryptUtils.decrypt(new byte[]{}, 43), loginType.toString());
            if (!TextUtils.isEmpty(extra)) {
                args.putString(Base64DecryptUtils.decrypt(new byte[]{}, 187), extra);
            }
            args.putString(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 123));
            LoginResult lr;
            MiAccountInfo acc = null;
            // The login call runs under MiCommplatform.serviceLock, so it cannot overlap other
            // calls guarded by that lock. The account is stored on the MiAppInfo only when a
            // result came back, its code is not -116 and it carries an account.
            synchronized (MiCommplatform.serviceLock) {
                Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 41));
                lr = SDKConnection.getSdk().miLogin(instance.getVersion(), null, args);
                Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 197));
                if (lr != null && lr.getErrcode() != -116) {
                    acc = lr.getAccount();
                    if (acc != null) {
                        instance.getMiAppInfo().setAccount(acc);
                    }
                }
            }
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 119) + lr);
            FloatDataHolder.getInstance().setLoginResult(lr);
            OneTrackNumBean mb2 = new OneTrackNumBean.Builder().num(2012).build();
            DataCollectFactory.getInstance().trackNum(mb2);
            instance.setTouch(false);
            // Outcome by code: null gives -102 and tracks 4012; -18008 shows the toast, gives -102
            // and tracks 4011; 0 tracks the success counters with the uid; any other code tracks
            // 4012 and tells the float window, but still reaches the listener below.
            if (lr == null) {
                OneTrackNumBean eb = new OneTrackNumBean.Builder().num(4012).build();
                DataCollectFactory.getInstance().trackNum(eb);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            } else if (lr.getErrcode() == -18008) {
                instance.sendToastMsg();
                OneTrackNumBean eb2 = new OneTrackNumBean.Builder().num(4011).build();
                DataCollectFactory.getInstance().trackNum(eb2);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            } else {
                if (lr.getErrcode() == 0) {
                    // 登陆成功
                    MiAccountInfo mInfo = lr.getAccount();
                    OneTrackNumBean hb = new OneTrackNumBean.Builder().num(20)
                            .step(mInfo.getUid()).build();
                    DataCollectFactory.getInstance().trackNum(hb);
                    OneTrackNumBean sb = new OneTrackNumBean.Builder().num(2100)
                            .step(mInfo.getUid()).build();
                    DataCollectFactory.getInstance().trackNum(sb);
                    // 登陆成功，需要保存FUID
                    String fuid = instance.getFuidFromService();
                    AntiCheatManager.getInstance().onLogin();
                    DataCollectFactory.getInstance().updateFuid(fuid);
                    if (!TextUtils.isEmpty(fuid)) {
                        try {
                            long longFuid = Long.parseLong(fuid);
                            ReportData.setFuid(longFuid);
                        } catch (Exception ignored) {
                            ReportData.setFuid(0l);
                        }
                    } else {
                        ReportData.setFuid(0l);
                    }
                } else {
                    OneTrackNumBean eb3 = new OneTrackNumBean.Builder().num(4012).build();
                    DataCollectFactory.getInstance().trackNum(eb3);
                    MiFloatManager.getInstance().onLoginFailed();
                }
                // For every code but -116: when acc was set above, the float data is reset,
                // account props copied, AccountSetupTask submitted, SDKConnection's retry restored
                // and IS_LOGGED_IN set. These steps depend on acc, not on the code, and the
                // listener gets the service's code and account either way.
                if (lr.getErrcode() != -116) {
                    if (acc != null) {
                        FloatDataHolder.getInstance().setUserLevelAndVipInfo(null);
                        MilinkAccountProps props = instance.getMilinkAccountProps();
                        if (props != null) {
                            FloatDataHolder.getInstance().setMilinkAccountProps(props);
                        }
                        HyUtils.getExecutor().submit(new AccountSetupTask(this, acc));
                        SDKConnection.getInstance().afterLogin();
                        SDKAccountUtil.onLoggedIn();
                        MiCommplatform.IS_LOGGED_IN = true;
                        MiFloatManager.getInstance().onLoginSuccess();
                    }
                    Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 143)
                            + lr.getErrcode() + HexDecryptUtils.decrypt(new byte[]{}, 7) + (lr.getAccount() == null));
                    listener.finishLoginProcess(lr.getErrcode(), lr.getAccount());
                    return;
                } else {
                    // For -116 nothing is stored, and the listener gets the account MiCommplatform
                    // already holds instead of the one in the result.
                    Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 252)
                            + lr.getErrcode() + Base64DecryptUtils.decrypt(new byte[]{}, 51) + (instance.getMiAccountInfo() == null));
                    listener.finishLoginProcess(lr.getErrcode(), instance.getMiAccountInfo());
                    return;
                }
            }
        } catch (Exception e) {
            // Every exception above lands here; when the service app is present the failure is
            // final, tracked as 4013 with the stack trace.
            Logger.e(Logger.getStackTraceString(e));
            MiCommplatform.getInstance().setTouch(false);
            if (MiCommplatform.isSdkServiceExist(activity)) {
                OneTrackNumBean nb = new OneTrackNumBean.Builder().num(4013)
                        .exStack(Logger.getStackTraceString(e)).build();
                DataCollectFactory.getInstance().trackNum(nb);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }
            // Otherwise it polls every 500 ms until the activity has window focus and checks
            // again: if the service app is now there, the whole login restarts through
            // SDKAccountUtil.startLogin (tracked 2010), otherwise it fails with -102 (tracked
            // 4014).
            try {
                while (!activity.hasWindowFocus()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
                if (MiCommplatform.isSdkServiceExist(activity)) {
                    OneTrackNumBean nb = new OneTrackNumBean.Builder().num(2010).build();
                    DataCollectFactory.getInstance().trackNum(nb);
                    SDKAccountUtil.startLogin(activity, listener, loginType, extra);
                    return;
                }
                OneTrackNumBean nb = new OneTrackNumBean.Builder().num(4014).build();
                DataCollectFactory.getInstance().trackNum(nb);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
            } catch (Exception ex2) {
                // Any exception inside the fallback also ends the login with -102.
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                ex2.printStackTrace();
            }
        } finally {
            // Runs on every path, including each early return, after the listener has already been
            // told.
            MiCommplatform.getInstance().setTouch(false);
        }
    }
}
