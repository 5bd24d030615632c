/*
 * Removes the manager's current guide view and the mask from their parents without writing any
 * preference, so FloatPreferences still reports the guide as not done.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/** Closes the guide and its mask; it shows again next time. */
public class GuideCloseListener implements View.OnClickListener {
    public final FloatViewSetupRunnable guide;
    public final View mask;

    public GuideCloseListener(FloatViewSetupRunnable guide, View mask) {
        this.guide = guide;
        this.mask = mask;
    }

    @Override
    public void onClick(View v) {
        // The guide view is looked up through the manager at click time rather than held here.
        FloatViewUtils.removeFromParent(MiFloatManager.getGuideView(guide.manager));
        FloatViewUtils.removeFromParent(mask);
    }
}
