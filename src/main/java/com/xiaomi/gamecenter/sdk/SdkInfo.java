/*
 * Holds the SDK's version strings as mutable statics and reads the host app's versionName from the
 * package manager.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

/** This SDK's version and the game's version, as sent in request headers. */
public class SdkInfo {
    public static String sdkVersion = "1.0";
    public static String sdkBuild = "1";
    public static String sdkChannel = "default";

    private SdkInfo() {
    }

    /**
     * Returns an empty string when the package manager does not know the app's own package;
     * versionName itself is null when the manifest sets none.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
