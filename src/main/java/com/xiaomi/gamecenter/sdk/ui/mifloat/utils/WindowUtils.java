/*
 * Removes float windows by detaching them through FloatViewUtils, with the same handling of null
 * and parentless views.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;

public class WindowUtils {
    private WindowUtils() {
    }

    /** Takes a float window (menu, cover) off the screen; nothing when it is not shown. */
    public static void removeView(View view) {
        FloatViewUtils.removeFromParent(view);
    }
}
