/*
 * Holds an activity and a crash notice and, when run, passes both to
 * MiCommplatform.displayCrashNotice. This lets the display be posted to a handler instead of being
 * called directly.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ShowCrashNoticeRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkInitResult.CrashNotice crashNotice;
    /**
     * The activity is held strongly, unlike MiCommplatform.foregroundActivity, so it stays
     * reachable for as long as this runnable is referenced.
     */
    public final Activity activity;

    public ShowCrashNoticeRunnable(Activity mainActivity, SdkInitResult.CrashNotice notice) {
        this.activity = mainActivity;
        this.crashNotice = notice;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiCommplatform.displayCrashNotice(this.activity, this.crashNotice);
    }
}
