/*
 * fromManifest reads the application's meta-data bundle through PackageManager and wraps it. An
 * unknown package name, or a manifest without meta-data, both produce an empty Bundle, so values
 * is never null. getValue turns a stored value into text with String.valueOf: an integer 5 becomes
 * "5", and a missing key gives "".
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The values the app declares in its manifest (&lt;meta-data&gt;), looked up by name.
 */
public class ConfigLoader {
    public final Bundle values;

    public ConfigLoader(Bundle values) {
        this.values = values == null ? new Bundle() : values;
    }

    public static ConfigLoader fromManifest(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return new ConfigLoader(info.metaData);
        } catch (PackageManager.NameNotFoundException e) {
            return new ConfigLoader(null);
        }
    }

    public String getValue(String name) {
        Object value = values.get(name);
        return value == null ? "" : String.valueOf(value);
    }
}
