/*
 * Shows the float menu beside the float view. It resets the manager's handler messages and puts
 * the float view in its normal state. It then works out where the menu fits using the float view's
 * position and width, the menu size from MenuSizeManager and the screen rectangle. Last, it adds
 * the manager's mask view and the menu view to the root layout and marks the menu as showing. Any
 * exception is caught and printed, and views added before it stay in place.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuSizeManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class ShowFloatViewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;
    public final MiFloatManager manager;
    public final View view;

    public ShowFloatViewRunnable(MiFloatManager miFloatManager, MiFloatView miFloatView, View view) {
        manager = miFloatManager;
        floatView = miFloatView;
        this.view = view;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Pending menu-shown, show-guide and hide-again messages are removed, and one
            // menu-shown message is then sent at once, so only that single event is left queued.
            MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_MENU_SHOWN);
            MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_SHOW_GUIDE);
            MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_HIDE_AGAIN);
            MiFloatManager.getHandler(manager).sendEmptyMessage(MiFloatManager.MSG_MENU_SHOWN);
            int menuWidth = MenuSizeManager.getInstance().getMenuWidth();
            int menuHeight = MenuSizeManager.getInstance().getMenuHeight();
            // Auto-hide is cancelled and the view is shown normally before its position is read
            // below.
            floatView.cancelAutoHide();
            floatView.showNormal();
            int floatX = floatView.getFloatX();
            int floatY = floatView.getFloatY();
            //单个悬浮球的宽度,也作为菜单的左边距
            int menuLeft = floatView.getFloatWidth();
            // The result is not used; only the float width is used in placing the menu.
            floatView.getFloatHeight();
            //屏幕的宽、高
            int screenWidth = manager.screenRect.width;
            int screenHeight = manager.screenRect.height;
            //悬浮球靠右时菜单显示在其左侧
            if (floatX + (menuLeft / 2) >= screenWidth / 2 || floatView.isRightSide()) {
                // The menu goes to the left when the ball's horizontal centre is at or past the
                // screen centre, or when the view reports the right side. For example, with screen
                // width 1080, ball width 150, floatX 500 and menu width 600: 500 + 75 = 575 >=
                // 540, so the left margin becomes 1080 - 150 - 600 = 330.
                menuLeft = (screenWidth - menuLeft) - menuWidth;
            }
            //悬浮球距离屏幕底部距离小于菜单高度
            if (screenHeight <= floatY + menuHeight) {
                // If the menu would reach or pass the bottom of the screen, its top is raised so
                // its bottom edge meets the screen bottom. For example, with screen height 2000,
                // floatY 1600 and menu height 600, the top becomes 1400.
                floatY = screenHeight - menuHeight;
            }
            // The menu view is detached first so addView does not throw if it is still attached
            // from an earlier showing.
            FloatViewUtils.removeFromParent(view);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(menuWidth, menuHeight);
            layoutParams.leftMargin = menuLeft;
            layoutParams.topMargin = floatY;
            Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(
                    new byte[]{}, 185) + menuLeft + HexDecryptUtils.decrypt(new byte[]{},
                    200) + floatY);
            // The mask is added before the menu, so the menu draws above it.
            MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getMaskView(manager));
            MiFloatManager.getRootLayout(manager).addView(view, layoutParams);
            MiFloatManager.setMenuShowing(manager, true);
            // This cancels auto-hide through MiFloatManager's static mFloatView field, not through
            // this runnable's floatView field.
            MiFloatManager.mFloatView.cancelAutoHide();
            MiFloatDataReport.reportMenuShow();
        } catch (Exception ex) {
            // Any failure in the steps above is only printed. The menu-showing flag is set only
            // when both views were added without error.
            ex.printStackTrace();
        }
    }
}
