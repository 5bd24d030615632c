/*
 * Runs one login round: it builds a DataAction holding the silent-login flag and the current
 * account id, starts the login screen, and blocks until LoginActionCallback hands back the result.
 * The outcome then sets the global logged-in flag, the analytics counters and the shared account
 * info. Three result codes that come back without an account restart login through MiCommplatform
 * and return early. Every other path clears the touch state and reports the code and account to
 * the listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean.Builder;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor.DataAction;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.VerifyFlagStore;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatDataHolder;

public class LoginTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean silentLogin;
    public final Activity activity;
    public final OnLoginProcessListener loginListener;

    public LoginTask(boolean silentLogin, Activity activity, OnLoginProcessListener loginListener) {
        this.silentLogin = silentLogin;
        this.activity = activity;
        this.loginListener = loginListener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the request so nothing reads a stale logged-in state while the screen is
        // open.
        MiCommplatform.IS_LOGGED_IN = false;
        // A fresh zero-length array serves only as the monitor shared with LoginActionCallback;
        // each run has its own, so separate runs do not wake each other.
        byte[] lock = new byte[0];
        final DataAction loginAction = new DataAction();
        loginAction.data.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 99), this.silentLogin);
        loginAction.data.putString(Base64DecryptUtils.decrypt(new byte[]{}, 129), SDKAccountUtil.accountId);
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 208),
                Base64DecryptUtils.decrypt(new byte[]{}, 243));
        // Marked before the screen starts and unmarked after the wait returns, bracketing the time
        // the login screen is active.
        VerifyFlagStore.markVerified(MiClassKey.login);
        // Blocks until the login callback has filled in the action and notifies the lock; the screen is started
        // while holding the lock, so its answer cannot come before the wait.
        synchronized (lock) {
            ActionTransferUtils.startAction(this.activity, MiClassKey.login, loginAction, new LoginActionCallback(this, loginAction, lock), true);

            try {
                // An interruption is swallowed and the code goes on to read whatever the action
                // holds, which may be no account.
                lock.wait();
            } catch (Exception e) {
                // ignore
            }
        }
        VerifyFlagStore.markUnverified(MiClassKey.login);
        // The account and login type come from the data the callback copied in; loginType is used
        // only as the step label of counter 20.
        MiAccountInfo accountInfo = (MiAccountInfo) loginAction.data.getParcelable(HexDecryptUtils.decrypt(
                new byte[]{}, 125));
        int loginType = loginAction.data.getInt(HexDecryptUtils.decrypt(new byte[]{}, 189));
        if (accountInfo == null) {
            // Codes -15, -16 and -17 restart login with the stored static activity and listener
            // and differ only in the third argument. Each return skips the common ending, so this
            // task's listener is not called.
            if (loginAction.resultCode == -15) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, Base64DecryptUtils.decrypt(new byte[]{}, 171));
                return;
            }
            if (loginAction.resultCode == -16) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, HexDecryptUtils.decrypt(new byte[]{}, 186));
                return;
            }
            if (loginAction.resultCode == -17) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, null);
                return;
            }
            // Any other failure without an account is counted once as event 2047.
            OneTrackNumBean bean = new Builder()
                    .num(2047)
                    .build();
            DataCollectFactory.getInstance().trackNum(bean);
        } else {
            // Success needs both an account and result code 0.
            if (loginAction.resultCode == 0) {
                try {
                    // A failure while building this log line is printed and does not stop the
                    // success steps below.
                    Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 234),
                            Base64DecryptUtils.decrypt(new byte[]{}, 61) + this.activity.getPackageName()
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 8) + loginAction.resultCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The login type is recorded as text in the step field, so type 3 gives step "3".
                OneTrackNumBean bean = new Builder()
                        .num(20)
                        .step(String.valueOf(loginType))
                        .build();
                DataCollectFactory.getInstance().trackNum(bean);

                bean = new Builder()
                        .num(2045)
                        .build();
                DataCollectFactory.getInstance().trackNum(bean);
                bean = new Builder()
                        .num(2100)
                        .build();
                DataCollectFactory.getInstance().trackNum(bean);
                // Stores the new account and resets the float holder's level and VIP info to null
                // before the float manager is told of the success.
                MiCommplatform.getInstance().getMiAppInfo().setAccount(accountInfo);
                FloatDataHolder.getInstance().setUserLevelAndVipInfo(null);
                MiCommplatform.IS_LOGGED_IN = true;
                MiFloatManager.getInstance().onLoginSuccess();
            } else {
                OneTrackNumBean bean;
                // With an account, code -12 counts as event 10 and any other non-zero code as
                // 2046.
                if (loginAction.resultCode == -12) {
                    bean = new Builder()
                            .num(10)
                            .build();
                } else {
                    bean = new Builder()
                            .num(2046)
                            .build();
                }
                DataCollectFactory.getInstance().trackNum(bean);
            }
        }
        // Every path reaches this line except the three restarts above.
        MiCommplatform.getInstance().setTouch(false);
        // The flag follows whether an account came back, not the result code: with code -12 and an
        // account, the flag ends true and the listener gets -12 plus that account.
        if (accountInfo == null) {
            MiCommplatform.IS_LOGGED_IN = false;
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 68),
                    Base64DecryptUtils.decrypt(new byte[]{}, 28));
        } else {
            MiCommplatform.IS_LOGGED_IN = true;
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 36),
                    Base64DecryptUtils.decrypt(new byte[]{}, 106));
        }
        // The listener receives the raw result code and the account, or null when none came back.
        this.loginListener.finishLoginProcess(loginAction.resultCode, accountInfo);
    }
}
