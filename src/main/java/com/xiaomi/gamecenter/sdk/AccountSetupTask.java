/*
 * Runnable that, when run, refreshes the account through SDKAccountUtil and then saves the given
 * MiAccountInfo, both against the activity held by the ServiceLoginTask it was built with.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class AccountSetupTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ServiceLoginTask loginTask;
    public final MiAccountInfo account;

    public AccountSetupTask(ServiceLoginTask loginTask, MiAccountInfo account) {
        this.loginTask = loginTask;
        this.account = account;
    }

    @Override
    public void run() {
        // When the patch proxy reports this call as supported, the body is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDKAccountUtil.refreshAccount(loginTask.activity);
        SDKAccountUtil.saveAccount(loginTask.activity, account);
    }
}
