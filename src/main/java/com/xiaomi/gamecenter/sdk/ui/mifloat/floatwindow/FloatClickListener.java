/*
 * Forwards clicks on the float view to its float listener. It does so only when the view is not
 * moving, its status is not NOTHING_CAN_DO and a listener is set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 悬浮球点击监听器
 *
 */
public class FloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public FloatClickListener(MiFloatView miFloatView) {
        floatView = miFloatView;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1309, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The listener is logged before the checks, so a click with no listener still shows up in
        // the log.
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(
                new byte[]{}, 153) + MiFloatView.getFloatListener(floatView));
        // All three conditions must hold. A click that ends a drag, or one made while status is
        // NOTHING_CAN_DO, is dropped after being logged.
        if (!MiFloatView.isMoving(floatView)
                && floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO
                && MiFloatView.getFloatListener(floatView) != null) {
            MiFloatView.getFloatListener(floatView).onFloatClick();
        }
    }
}
