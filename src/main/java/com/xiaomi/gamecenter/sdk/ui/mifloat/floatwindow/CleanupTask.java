/*
 * Runnable that tears down the float menu: it removes the mask and menu windows, clears the
 * manager's menu reference and showing flag, optionally refreshes the float view, then releases
 * the float view if the manager has one. All state is read and written through MiFloatManager's
 * static accessors on the given manager, and any exception is logged instead of thrown.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.WindowUtils;

/**
 * 清理资源任务
 */
public class CleanupTask implements Runnable {
    /**
     * Static redirect slot checked by PatchProxy at the start of each method; when a patch reports
     * the call as supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * When true, the float view is refreshed after the menu is cleared and before it is released.
     */
    public final boolean shouldRestore;

    public CleanupTask(MiFloatManager manager, boolean shouldRestore) {
        this.manager = manager;
        this.shouldRestore = shouldRestore;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // 移除视图并重置状态
            WindowUtils.removeView(MiFloatManager.getMaskView(manager));
            WindowUtils.removeView(MiFloatManager.getMenuWindow(manager));
            // Clearing the reference matters because other handlers treat a null menu window as
            // "no menu shown".
            MiFloatManager.setMenuWindow(manager, null);
            MiFloatManager.setMenuShowing(manager, false);

            if (shouldRestore) {
                MiFloatManager.refreshFloatView(manager);
            }

            if (MiFloatManager.hasFloatView(manager)) {
                MiFloatManager.mFloatView.release();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 28) + Logger.getStackTraceString(e));
        }
    }
}
