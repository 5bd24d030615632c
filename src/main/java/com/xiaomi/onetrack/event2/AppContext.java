/*
 * Holds the host app's Context and Configuration in static volatile fields that init fills, and
 * derives app facts from them. init must run first. Before it, getContext returns null,
 * getAppVersion and getAppName fall into their catch and return "", getAppId returns "", and
 * getAppIdentifier checks for null itself.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.xiaomi.onetrack.Configuration;

/**
 * The host app as the SDK sees it; set once by OneTrack's initialisation.
 */
public class AppContext {
    private static final String SDK_VERSION = "1.0";

    private static volatile Context context;
    private static volatile Configuration configuration;

    public static void init(Context appContext, Configuration config) {
        // Keeps the application context, so the static field does not hold a short-lived Activity
        // that was passed in. Falls back to the given context when getApplicationContext returns
        // null.
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns the same object as getContext.
     */
    public static Context getApplicationContext() {
        return context;
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static String getAppId() {
        return configuration == null ? "" : configuration.getAppId();
    }

    public static String getAppVersion() {
        // A failed package lookup, a null context or a missing versionName all give "".
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName() {
        try {
            // loadLabel yields a CharSequence. String.valueOf turns it into the label text.
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** The host app's package name: it names the app in upload requests. */
    public static String getAppIdentifier() {
        return context == null ? "" : context.getPackageName();
    }
}
