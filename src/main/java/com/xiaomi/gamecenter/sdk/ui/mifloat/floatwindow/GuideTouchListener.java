/*
 * Returning true from onTouch marks every touch on the mask as handled, so no touch reaches the
 * views below it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** The guide's mask takes every touch, so the game waits for the guide. */
public class GuideTouchListener implements View.OnTouchListener {
    public final FloatViewSetupRunnable guide;

    public GuideTouchListener(FloatViewSetupRunnable guide) {
        this.guide = guide;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
