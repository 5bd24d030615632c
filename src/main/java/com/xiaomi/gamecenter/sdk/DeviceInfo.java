/*
 * Keeps device values for a data header in public static fields, along with the package name of
 * the game-center service. MiCommplatform.isSdkServiceExist uses that package name when it looks
 * for the service to bind.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Device facts for the data header, and where the game-center service runs. The service stand-in
 * (stubs/com/xiaomi/gamecenter/sdk/service) runs inside this app, so its package is the app's own.
 */
public class DeviceInfo {
    /**
     * The field is not final, so any code can change it; getServiceVersionCode and
     * isSdkServiceExist read it again on every call.
     */
    public static String SERVICE_PACKAGE = "com.yx.emls.mi";
    /**
     * These device fields start null, and nothing in this class sets them.
     */
    public static String imeiMd5;
    public static String imeiSha1;
    public static String imeiSha2;
    public static String userAgent;
    public static String oaid;
    public static String networkType;

    private DeviceInfo() {
    }

    /** Version code of the service app, 0 when it is not installed. */
    public static long getServiceVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
