/*
 * Resolves resource ids by name and type against the app's own package at run time through
 * Resources.getIdentifier.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/** Looks the SDK's resources up by name in the app's package (0 when a name is unknown). */
public class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(Context context, String name) {
        int id = getId(context, name, "string");
        // An unknown string name yields "" instead of an exception; the other getters return 0,
        // which callers must check before using the id.
        return id == 0 ? "" : context.getString(id);
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
