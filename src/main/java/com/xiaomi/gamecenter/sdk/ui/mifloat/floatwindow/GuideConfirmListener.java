/*
 * Works like the close listener but first reads the check box: only a checked box writes the
 * guide-done preference, using the manager's context, and later isGuideDone checks see it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPreferences;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/** Confirms the guide: closes it, and keeps it from showing again when the box is checked. */
public class GuideConfirmListener implements View.OnClickListener {
    public final FloatViewSetupRunnable guide;
    public final View mask;
    public final CheckBox checkBox;

    public GuideConfirmListener(FloatViewSetupRunnable guide, View mask, CheckBox checkBox) {
        this.guide = guide;
        this.mask = mask;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so the box's last state counts; the guide view and mask are removed
        // whether or not it was checked.
        if (checkBox.isChecked()) {
            FloatPreferences.setGuideDone(MiFloatManager.getContext(guide.manager));
        }
        FloatViewUtils.removeFromParent(MiFloatManager.getGuideView(guide.manager));
        FloatViewUtils.removeFromParent(mask);
    }
}
