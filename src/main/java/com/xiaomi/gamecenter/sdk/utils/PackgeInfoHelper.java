/*
 * Resolves a package's account type through the package manager of MiCommplatform.sApplication, so
 * it answers null until that application is set. Any installed package can be asked, not only the
 * app itself. The value is compared ignoring case: "MI" gives MI and "app" gives APP. Any other
 * value, a missing entry, a package without meta-data or one not installed all give null.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/**
 * Reads a package's account type from its manifest meta-data {@link #META_ACCOUNT_TYPE} ("mi" or "app");
 * null when the package or the entry is missing.
 */
public class PackgeInfoHelper {
    public static final String META_ACCOUNT_TYPE = "gamecenter_sdk_account_type";

    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    private PackgeInfoHelper() {
    }

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    public AccountType getAccountType(String packageName) {
        if (MiCommplatform.sApplication == null || packageName == null) {
            return null;
        }
        try {
            ApplicationInfo info = MiCommplatform.sApplication.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // getString returns null for a missing key, and the literal-first equalsIgnoreCase
            // calls then simply return false.
            String type = meta == null ? null : meta.getString(META_ACCOUNT_TYPE);
            if ("mi".equalsIgnoreCase(type)) {
                return AccountType.MI;
            }
            if ("app".equalsIgnoreCase(type)) {
                return AccountType.APP;
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
