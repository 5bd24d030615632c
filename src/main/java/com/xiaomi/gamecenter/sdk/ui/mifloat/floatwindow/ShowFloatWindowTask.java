/*
 * Shows the shared float view at a given position. The task detaches the view, cancels the
 * manager's pending auto-hide, hide-again and guide messages, resets the view, attaches it to the
 * root layout, moves it and marks the manager as showing. Page-view events are tracked before the
 * view is attached, with one more for a NativeActivity context, and MiFloatDataReport.reportShow
 * runs last.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

public class ShowFloatWindowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    /**
     * These coordinates are passed to updatePosition once the view is attached, and they are also
     * appended to the debug log.
     */
    public final MiFloatPosition position;

    public ShowFloatWindowTask(MiFloatManager manager, MiFloatPosition position) {
        floatManager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);

        // Dropping these queued messages stops timers left by an earlier show from hiding the view
        // or showing a guide right after this show.
        MiFloatManager.getHandler(floatManager).removeMessages(MiFloatManager.MSG_AUTO_HIDE);
        MiFloatManager.getHandler(floatManager).removeMessages(MiFloatManager.MSG_HIDE_AGAIN);
        MiFloatManager.getHandler(floatManager).removeMessages(MiFloatManager.MSG_SHOW_GUIDE);
        MiFloatManager.mFloatView.resetState();

        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // Cancels any view animation still attached, so a running hide animation cannot carry over
        // into the newly shown view.
        MiFloatManager.mFloatView.clearAnimation();

        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 3))
                .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 201)).curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 166)).build());

        if (MiFloatManager.getRootLayout(floatManager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 216))
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 67))
                    .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 72)).build());
        }

        MiFloatManager.getRootLayout(floatManager).addView(MiFloatManager.mFloatView);
        MiFloatManager.mFloatView.updatePosition(position.getX(), position.getY());
        MiFloatManager.onFloatViewAttached(floatManager);

        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 99) + position);

        // The flag is set only after addView and updatePosition return, so if either throws, the
        // showing flag keeps its old value.
        MiFloatManager.setFloatShowing(floatManager, true);

        MiFloatDataReport.reportShow();
    }
}
