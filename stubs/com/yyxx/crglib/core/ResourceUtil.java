// Stand-in for the host game library's resource helper (not part of this project): resources of the app by
// name, 0 when there is none.
package com.yyxx.crglib.core;

import android.content.Context;

public class ResourceUtil {
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
