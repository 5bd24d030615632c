/*
 * Singleton that reads app facts from the package manager, using the context the AppContextHolder
 * holds.
 */
package app.ads.core.module.splash;

import android.content.Context;
import android.content.pm.PackageManager;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

/**
 * The app's own facts the restart dialog shows.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /** The app's version name, or "" when it can't be read. */
    public String getVersion() {
        // The version is looked up on every call, not cached. Only NameNotFoundException is
        // caught, so any other exception reaches the caller.
        Context context = AppContextHolder.getInstance().getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
