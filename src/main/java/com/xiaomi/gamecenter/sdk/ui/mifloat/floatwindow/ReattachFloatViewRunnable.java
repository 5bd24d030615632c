/*
 * Re-adds the float view to the manager's root layout at the size of the screen rectangle and
 * restores the manager's saved float state onto it. It then schedules a reattached message on the
 * manager's handler for 500 ms later.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ReattachFloatViewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ReattachFloatViewRunnable(MiFloatManager miFloatManager) {
        manager = miFloatManager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the view first lets it be added again with new layout params.
        MiFloatManager.getRootLayout(manager).removeView(MiFloatManager.getFloatView(manager));
        FloatRect screenRect = manager.screenRect;
        // The float view is given the full screen size; for example, a 1080 by 2340 screen rect
        // gives 1080 by 2340 params.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenRect.width,
                screenRect.height);
        // A parent that is still set after the removal means the view sits in some other group.
        // This is only logged as an error, and the addView call below still runs.
        if (MiFloatManager.getFloatView(manager).getParent() != null) {
            Logger.e(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(
                    new byte[]{}, 72));
        }
        MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getFloatView(manager), layoutParams);
        // The saved state is restored only after the view is back in the layout with its new size.
        MiFloatManager.getFloatView(manager).restoreState(MiFloatManager.getFloatState(manager));
        MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_REATTACHED);
        // Removing the message before sending it keeps at most one reattached message pending, due
        // 500 ms after the latest reattach.
        MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(MiFloatManager.MSG_REATTACHED, 500);
    }
}
