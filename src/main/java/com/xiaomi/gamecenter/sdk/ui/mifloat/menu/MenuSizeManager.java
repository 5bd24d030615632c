/*
 * Turns fixed menu dimensions from dp into pixels using the system display density, rounded to the
 * nearest pixel.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

/** The float menu's size in pixels (the menu is laid out to it). */
public class MenuSizeManager {
    static final int MENU_WIDTH_DP = 220;
    static final int MENU_HEIGHT_DP = 96;

    private static final MenuSizeManager INSTANCE = new MenuSizeManager();

    private MenuSizeManager() {
    }

    public static MenuSizeManager getInstance() {
        return INSTANCE;
    }

    public int getMenuWidth() {
        return dp(MENU_WIDTH_DP);
    }

    public int getMenuHeight() {
        return dp(MENU_HEIGHT_DP);
    }

    private static int dp(int value) {
        // Example: at density 2.75, 220 dp gives 605 px and 96 dp gives 264 px.
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
