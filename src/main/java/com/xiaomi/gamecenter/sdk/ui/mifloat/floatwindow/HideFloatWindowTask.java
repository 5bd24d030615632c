/*
 * Detaches the shared float view from whatever parent holds it, logs the hide, and then clears the
 * manager's showing flag.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class HideFloatWindowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public HideFloatWindowTask(MiFloatManager manager) {
        floatManager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 111));
        // The flag is cleared last, so it reads false only after the view has been removed.
        MiFloatManager.setFloatShowing(floatManager, false);
    }
}
