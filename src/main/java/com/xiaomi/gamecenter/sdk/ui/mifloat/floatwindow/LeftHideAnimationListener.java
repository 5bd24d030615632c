/*
 * Animation listener for hiding the float view to the left. Status becomes LEFT_HIDE when the
 * animation starts, and the end callback only logs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 左滑隐藏动画监听器
 *
 */
public class LeftHideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public LeftHideAnimationListener(MiFloatView miFloatView) {
        floatView = miFloatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Status is set at start, so it already shows the hide while the view is still moving.
        // This callback has no patch proxy check.
        floatView.status = MiFloatView.STATUS.LEFT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Unlike RightHideAnimationListener, this end callback does not change the icon image.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1314, new Class[]{Animation.class},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(
                new byte[]{}, 25));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
