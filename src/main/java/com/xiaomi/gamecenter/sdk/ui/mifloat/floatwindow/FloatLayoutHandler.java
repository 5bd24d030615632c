/*
 * Recomputes the float area held in manager.floatRect when the layout or configuration changes.
 * onLayoutUpdate sets floatRect.height from the display height, subtracting the status bar height
 * unless the display is full screen. onSizeMeasured sets floatRect.width from the menu layout's
 * measured width and falls back to the display width. onConfigurationChanged updates the screen
 * bounds; if the button is showing, it closes the menu, cancels pending timers, re-hides the
 * button at whichever edge it sits on and refreshes it. A relayout follows when the manager
 * reports that one is needed.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.DisplayUtils;

/**
 * 悬浮窗布局处理器
 * 处理布局更新和配置更改事件
 */
public class FloatLayoutHandler implements FloatLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Context context;

    public FloatLayoutHandler(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onLayoutUpdate(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 1261, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 92));
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 215) + height);

        // 重新获取屏幕尺寸
        int floatBtnWidth = DisplayUtils.getWidth(context);
        int floatBtnHeight = DisplayUtils.getHeight(context);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 33) + floatBtnWidth + HexDecryptUtils.decrypt(new byte[]{}, 46) + floatBtnHeight);

        DisplayUtils.hasStatusBar(context);
        DisplayUtils.hasSoftkeyBar(context);

        // 获取状态栏高度
        int statusBarHeight = DisplayUtils.getStatusBarHeight(context);

        // 重新计算悬浮窗范围
        if (!DisplayUtils.isFullScreen(context)) {
            manager.floatRect.height = floatBtnHeight - statusBarHeight;
        } else {
            manager.floatRect.height = floatBtnHeight;
        }

        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 27) + manager.floatRect);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 225));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bounds are updated first, so the edge checks and refresh below run against the new
        // values.
        MiFloatManager.updateScreenBounds(manager, context);

        if (MiFloatManager.isFloatShowing(manager)) {
            // Queued menu-shown and guide messages are dropped and MSG_HIDE_MENU is posted, so
            // neither the menu nor the guide appears after the change.
            MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_MENU_SHOWN);
            MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_SHOW_GUIDE);

            MiFloatManager.getHandler(manager).sendEmptyMessage(MiFloatManager.MSG_HIDE_MENU);

            MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_AUTO_HIDE);
            MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_HIDE_AGAIN);

            MiFloatManager.mFloatView.stopAnimation();

            // A button at the left edge gets MSG_HIDE_LEFT and one at the right edge gets
            // MSG_HIDE_RIGHT; a button at neither edge is only refreshed.
            if (MiFloatManager.mFloatView.isAtLeftEdge()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(MiFloatManager.MSG_HIDE_LEFT);
            } else if (MiFloatManager.mFloatView.isAtRightEdge()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(MiFloatManager.MSG_HIDE_RIGHT);
            }

            MiFloatManager.refreshFloatView(manager);
        }

        // The relayout check runs whether or not the button is showing.
        if (MiFloatManager.needsRelayout(manager)) {
            MiFloatManager.relayout(manager);
        }
    }

    @Override
    public void onSizeMeasured(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 1262, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 252));
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 191) + height);

        // 重新获取屏幕尺寸
        int floatBtnWidth = DisplayUtils.getWidth(context);
        int floatBtnHeight = DisplayUtils.getHeight(context);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 24) + floatBtnWidth + Base64DecryptUtils.decrypt(new byte[]{}, 82) + floatBtnHeight);

        boolean hasStatusBar = DisplayUtils.hasStatusBar(context);
        boolean hasSoftkeyBar = DisplayUtils.hasSoftkeyBar(context);

        DisplayUtils.measureCutout(context);
        if (hasStatusBar || hasSoftkeyBar) {
            DisplayUtils.getStatusBarHeight(context);
        }

        DisplayUtils.measureFloatSize(context);

        if (MiFloatManager.getMenuLayout(manager) != null) {
            Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 204) + MiFloatManager.getMenuLayout(manager).getMeasuredHeight());
            Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 74) + MiFloatManager.getMenuLayout(manager).getMeasuredWidth());
        }

        // A missing menu layout counts as a width of 0, which triggers the display-width fallback
        // below.
        int floatWidth = (MiFloatManager.getMenuLayout(manager) != null) ? MiFloatManager.getMenuLayout(manager).getMeasuredWidth() : 0;

        // 重新计算悬浮窗范围
        manager.floatRect.width = floatWidth > 0 ? floatWidth : floatBtnWidth;
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 116) + manager.floatRect);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 165));
    }
}
