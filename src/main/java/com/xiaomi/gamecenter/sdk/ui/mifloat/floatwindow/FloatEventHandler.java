/*
 * Drives MiFloatManager in response to the float button's events: showing the button, saving its
 * position after a drag, expanding it out of a screen edge, toggling the menu on click, reacting
 * when it becomes unavailable, and scheduling auto-hide. Timing runs through messages on the
 * manager's handler. Most callbacks remove pending MSG_AUTO_HIDE, MSG_HIDE_AGAIN or MSG_HIDE_MENU
 * messages before acting, so an earlier delayed hide cannot undo the new state. The view itself is
 * reached through the static MiFloatManager.mFloatView, which all these handlers share.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPreferences;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

/**
 * 悬浮窗事件处理器
 * 处理悬浮窗的各种交互事件，包括显示、移动、点击等
 */
public class FloatEventHandler implements FloatEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatEventHandler(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void showFloatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An open menu is closed before the button is prepared and shown again.
        if (MiFloatManager.getMenuWindow(manager) != null && MiFloatManager.getMenuWindow(manager).isShown()) {
            manager.hideMenuWindow();
        }

        MiFloatManager.prepareShow(manager);
        MiFloatManager.refreshFloatView(manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // Queued hide messages are dropped so a delayed hide posted earlier cannot hide the button
        // that was just shown; stopAnimation then halts any running animation.
        MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_AUTO_HIDE);
        MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_HIDE_AGAIN);

        MiFloatManager.mFloatView.stopAnimation();
    }

    @Override
    public void onMoved(int x, int y) {
        if (PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 1257, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 76) + x + HexDecryptUtils.decrypt(new byte[]{}, 253) + y);

        // Every move callback overwrites the saved position, so the stored x,y always match the
        // last reported coordinates.
        MiFloatPosition pos = new MiFloatPosition();
        pos.setX(x);
        pos.setY(y);
        FloatPreferences.savePosition(MiFloatManager.getContext(manager), pos);
    }

    @Override
    public void expandFromEdge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the LEFT_HIDE and RIGHT_HIDE states expand; in any other status this call only
        // cancels the pending MSG_HIDE_AGAIN.
        MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_HIDE_AGAIN);

        // 根据当前状态处理边缘展开
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.expandFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.expandFromRight();
        }
    }

    @Override
    public void onFloatClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.cancelPendingHide(manager);

        // In NORMAL or DISABLE status a click toggles the menu. In any other status, such as
        // edge-hidden, it cancels a pending menu hide and posts MSG_EXPAND to be handled right
        // away.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL || MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_AUTO_HIDE);
            MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_HIDE_AGAIN);

            // 点击时，FloatWindows没有显示那么久显示，显示了则关闭
            if (MiFloatManager.getMenuWindow(manager) != null && MiFloatManager.getMenuWindow(manager).isShown()) {
                manager.hideMenuWindow();
            } else {
                MiFloatManager.showMenuWindow(manager);
            }
        } else {
            MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_HIDE_MENU);
            MiFloatManager.getHandler(manager).sendEmptyMessage(MiFloatManager.MSG_EXPAND);
        }
    }

    @Override
    public void onUnavailable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 120));
        MiFloatManager.refreshFloatView(manager);
        MiFloatManager.cancelPendingHide(manager);

        // When hiding is allowed and a choice is already saved, the button hides at once.
        // Otherwise the view is made unclickable and disabled and marked NOTHING_CAN_DO before the
        // hide dialog is shown.
        if (MiFloatManager.canHide(manager)) {
            if (FloatPreferences.isHideChoiceSaved(MiFloatManager.getContext(manager))) {
                MiFloatManager.hideFloatView(manager);
            } else {
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.showHideDialog(manager);
            }
        }
    }

    @Override
    public void scheduleHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Auto-hide is scheduled only while no menu is shown. Removing the message first keeps a
        // single MSG_AUTO_HIDE pending, so repeated calls restart the HIDE_DELAY_MS countdown
        // instead of stacking several hides.
        if (MiFloatManager.getMenuWindow(manager) == null || !MiFloatManager.getMenuWindow(manager).isShown()) {
            MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_AUTO_HIDE);
            MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(MiFloatManager.MSG_AUTO_HIDE, MiFloatManager.HIDE_DELAY_MS);
        }
    }
}
