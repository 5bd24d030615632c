/*
 * Detaches a view from its parent layout; a null view, or one without a ViewGroup parent, is left
 * as it is, so calling it twice does nothing the second time.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;
import android.view.ViewGroup;

public class FloatViewUtils {
    private FloatViewUtils() {
    }

    /** Takes the view out of the layout that holds it, if any. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
