/*
 * Clicking the box only logs its state under the manager's tag; nothing is saved here, because
 * GuideConfirmListener reads the box itself when the guide is confirmed.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The guide's "don't show again" box; the choice is kept when the guide is confirmed. */
public class GuideCheckListener implements View.OnClickListener {
    public final FloatViewSetupRunnable guide;

    public GuideCheckListener(FloatViewSetupRunnable guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        Logger.d(MiFloatManager.getTag(), "guide: don't show again " + ((CheckBox) v).isChecked());
    }
}
