/*
 * Animation listener that sets the float view's status back to NORMAL as soon as the reset
 * animation starts, and only logs when it ends.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 悬浮球状态重置为正常状态的动画监听器
 *
 */
public class FloatStateResetAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public FloatStateResetAnimationListener(MiFloatView miFloatView) {
        floatView = miFloatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Status changes at start, not at end, so any status read during the animation already
        // sees NORMAL. This callback has no patch proxy check.
        floatView.status = MiFloatView.STATUS.NORMAL;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The end callback changes no view state. Unless a patch handles the call, it only writes
        // a log line.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1315, new Class[]{Animation.class},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(
                new byte[]{}, 112));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
