/*
 * Moves the float view through its disabled phase while an animation runs. On start it marks the
 * view as animating, sets status to DISABLE and turns off enabling and clicks. On end it
 * re-enables the view, clears the animating flag, sets status back to NORMAL, tells the float
 * listener the view is enabled and clears the background. Both callbacks change the same float
 * view, so the start callback is expected to run before the end callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.Color;
import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 悬浮球禁用状态动画监听器
 *
 */
public class DisableStateAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public DisableStateAnimationListener(MiFloatView miFloatView) {
        floatView = miFloatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // If the patch proxy reports this call as supported, the method returns at once and leaves
        // the view as it was.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(
                new byte[]{}, 17));
        // The animating flag is set before status and input are changed, so other code that checks
        // it during the animation sees a busy view.
        MiFloatView.setAnimating(floatView, true);
        floatView.status = MiFloatView.STATUS.DISABLE;
        floatView.setEnabled(false);
        floatView.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), HexDecryptUtils
                .decrypt(new byte[]{}, 137));
        floatView.setEnabled(true);
        MiFloatView.setAnimating(floatView, false);
        floatView.status = MiFloatView.STATUS.NORMAL;
        // The float listener is told only after enabled is true, animating is false and status is
        // NORMAL, so it sees the view as usable again.
        MiFloatView.getFloatListener(floatView).onFloatEnabled();
        floatView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
