/*
 * Runs AsyncInitUtils.initAsync with the stored context and app info, then calls actionAppInit on
 * the platform if HyUtils reports it enabled.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

public class SdkInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;
    public final MiAppInfo appInfo;
    public final Context context;

    public SdkInitTask(MiCommplatform miCommPlatform, Context context, MiAppInfo info) {
        this.commPlatform = miCommPlatform;
        this.context = context;
        this.appInfo = info;
    }

    @Override
    public void run (){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // actionAppInit is called only after initAsync returns on this same thread. The enabled
        // check reads MiCommplatform.sApplication, not the context stored in this task.
        AsyncInitUtils.initAsync(this.context, this.appInfo);
        if (HyUtils.isEnabled(MiCommplatform.sApplication)) {
            this.commPlatform.actionAppInit();
        }
    }
}
