/*
 * Animation listener for hiding the float view to the right. Status becomes RIGHT_HIDE when the
 * animation starts. When it ends, a visible icon gets a drawable looked up by name, and then a log
 * line is written.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

/**
 * 右滑隐藏动画监听器
 */
public class RightHideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public RightHideAnimationListener(MiFloatView miFloatView) {
        floatView = miFloatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Status is set at start, with no patch proxy check, so it shows the hide during the whole
        // animation.
        floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Only a VISIBLE icon gets the new image; an icon that is INVISIBLE or GONE keeps its
        // current one.
        if (MiFloatView.getIconView(floatView).getVisibility() == View.VISIBLE) {
            // The drawable id is looked up by name at run time against the float view's context.
            int resId = ResourceUtils.getDrawableId(floatView.getContext(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 165));
            MiFloatView.getIconView(floatView).setImageResource(resId);
        }
        Logger.d(MiFloatView.getLogTag(), HexDecryptUtils
                .decrypt(new byte[]{}, 249));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
