/*
 * Stores the float ball's lasting state in one private SharedPreferences file: the ball's x and y,
 * plus two flags that are only ever set to true. Writes use apply, so they return at once and
 * reach disk later. A read right after a write in the same process still sees the new value.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** What the float ball keeps on the device: its position, whether the player chose how to hide it, the guide. */
public class FloatPreferences {
    static final String NAME = "mifloat";
    static final String KEY_X = "float_x";
    static final String KEY_Y = "float_y";
    static final String KEY_HIDE_CHOICE = "hide_choice";
    static final String KEY_GUIDE_DONE = "guide_done";

    private FloatPreferences() {
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        // Both coordinates go in one edit, so they are always stored together.
        prefs(context).edit().putInt(KEY_X, position.getX()).putInt(KEY_Y, position.getY()).apply();
    }

    /** The saved position; at first the left edge, a quarter down the screen. */
    public static MiFloatPosition getPosition(Context context) {
        SharedPreferences prefs = prefs(context);
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs.getInt(KEY_X, 0));
        // The default y comes from the current display, e.g. a height of 2400 gives 600, so it
        // follows orientation until a position is saved.
        position.setY(prefs.getInt(KEY_Y, DisplayUtils.getHeight(context) / 4));
        return position;
    }

    public static boolean isHideChoiceSaved(Context context) {
        // No call here clears these flags; once saved, they stay true until the app's data is
        // cleared.
        return prefs(context).getBoolean(KEY_HIDE_CHOICE, false);
    }

    public static void saveHideChoice(Context context) {
        prefs(context).edit().putBoolean(KEY_HIDE_CHOICE, true).apply();
    }

    public static boolean isGuideDone(Context context) {
        return prefs(context).getBoolean(KEY_GUIDE_DONE, false);
    }

    public static void setGuideDone(Context context) {
        prefs(context).edit().putBoolean(KEY_GUIDE_DONE, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
