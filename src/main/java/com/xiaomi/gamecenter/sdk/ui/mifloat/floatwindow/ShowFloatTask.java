/*
 * Runnable that initializes the MiFloatManager singleton with the context held by the given
 * manager and then shows the float button. init must run before show. Any Throwable from either
 * call, including Errors, is caught and logged, so a failure does not propagate out of run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 显示悬浮窗任务
 */
public class ShowFloatTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ShowFloatTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            MiFloatManager.getInstance().init(MiFloatManager.getContext(manager));
            MiFloatManager.getInstance().show();
        } catch (Throwable ex) {
            Logger.e(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 138) + Logger.getStackTraceString(ex));
        }
    }
}
