/*
 * Re-attaches the shared float view to the manager's root layout only while that layout's context
 * passes ContextUtils.isContextValid. When the context is not valid, it only records a page-view
 * event and leaves the view untouched. Each branch reports through DataCollectFactory, and the
 * valid branch adds one more event when the root layout's context is a NativeActivity.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class CheckAndShowFloatTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to reach the root layout; the view itself is the static MiFloatManager.mFloatView,
     * which the other float tasks share.
     */
    public final MiFloatManager floatManager;

    public CheckAndShowFloatTask(MiFloatManager manager) {
        floatManager = manager;
    }

    @Override
    public void run() {
        // When the PatchProxy guard reports the call as supported, run returns before doing any
        // work.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ContextUtils.isContextValid(MiFloatManager.getRootLayout(floatManager).getContext())) {
            // Detaching first lets the addView below succeed even if the view still has a parent,
            // since Android refuses to add a child that is already attached.
            FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
            if (MiFloatManager.getRootLayout(floatManager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                        .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 163))
                        .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 34)).curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 254)).build());
            }

            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 123))
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 112))
                    .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 28)).build());

            MiFloatManager.getRootLayout(floatManager).addView(MiFloatManager.mFloatView);
        } else {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 21))
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 237))
                    .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 71)).build());
        }
    }
}
