/*
 * A static toast helper: duration 1 gives Toast.LENGTH_LONG, and any other number, including 0,
 * gives LENGTH_SHORT.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.widget.Toast;

public class UiUtils {
    private UiUtils() {
    }

    /** duration 1 = long, else short. */
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
