/*
 * Builds and shows the guide overlay on the manager's root layout. The guide view is inflated
 * once, cached on the manager and detached from any earlier parent. A full-screen backdrop is
 * added first and the guide goes on top of it. The check box, close and confirm controls get
 * listeners that hold this runnable; close and confirm also hold the backdrop. Finally the guide's
 * frame animation starts and any pending menu-shown and show-guide messages are removed from the
 * manager's handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class FloatViewSetupRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatViewSetupRunnable(MiFloatManager miFloatManager) {
        manager = miFloatManager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The guide view is cached on the manager, so running this again reuses it instead of
        // inflating the layout a second time.
        if (MiFloatManager.getGuideView(manager) == null) {
            MiFloatManager.setGuideView(manager, LayoutInflater.from(MiFloatManager.getContext(manager)).inflate(
                    ResourceUtils.getLayoutId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(
                            new byte[]{}, 113)), null));
        }
        // Detaching first keeps addView below from throwing when an earlier run left the cached
        // guide attached to a parent.
        FloatViewUtils.removeFromParent(MiFloatManager.getGuideView(manager));
        View view = new View(MiFloatManager.getContext(manager));
        // The backdrop fills its parent. It is added before the guide, so it draws beneath it and
        // catches touches outside it.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundResource(ResourceUtils.getColorId(MiFloatManager.getContext(manager),
                Base64DecryptUtils.decrypt(new byte[]{}, 84)));
        // Touches on the backdrop go to GuideTouchListener, which is given this runnable rather
        // than the backdrop view.
        view.setOnTouchListener(new GuideTouchListener(this));
        MiFloatManager.getRootLayout(manager).addView(view);
        MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getGuideView(manager));
        CheckBox checkBox = MiFloatManager.getGuideView(manager).findViewById(ResourceUtils.getViewId(
                MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{}, 5)));
        // The reused guide view may still hold the last check state, so the box is reset to
        // unchecked each time the guide is shown.
        checkBox.setChecked(false);
        checkBox.setOnClickListener(new GuideCheckListener(this));
        MiFloatManager.getGuideView(manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(manager),
                HexDecryptUtils.decrypt(new byte[]{}, 153)))
                .setOnClickListener(new GuideCloseListener(this, view));
        // The confirm listener gets both the backdrop and the check box, while the close listener
        // above gets only the backdrop.
        MiFloatManager.getGuideView(manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(manager),
                HexDecryptUtils.decrypt(new byte[]{}, 1)))
                .setOnClickListener(new GuideConfirmListener(this, view, checkBox));
        // The drawable is looked up by name and then cast to AnimationDrawable to start its
        // frames. A drawable of any other type would throw ClassCastException there.
        ImageView imageView = MiFloatManager.getGuideView(manager).findViewById(
                ResourceUtils.getViewId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{},
                        98)));
        //设置并播放帧动画
        imageView.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(this.manager), HexDecryptUtils.decrypt(new byte[]{}, 215)));
        ((AnimationDrawable) imageView.getDrawable()).start();
        // Removing both messages stops an already queued menu-shown or show-guide event from being
        // handled after the guide is on screen.
        MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_MENU_SHOWN);
        MiFloatManager.getHandler(manager).removeMessages(MiFloatManager.MSG_SHOW_GUIDE);
    }
}
