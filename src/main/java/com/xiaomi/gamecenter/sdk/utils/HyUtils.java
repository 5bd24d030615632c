/*
 * Decides whether the web part is on and builds pieces of the game center's URLs. isEnabled reads
 * the app's manifest meta-data and, as a side effect, stores the base URL in the static urlPrefix.
 * urlPrefix therefore stays empty until isEnabled has run on an app that has meta-data.
 * getUrlSuffix adds the game's package and app id, and getExecutor hands out the shared IO pool of
 * AppExecutors.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import java.util.concurrent.ExecutorService;

/**
 * The SDK's web (hybrid) part, and its worker pool (the one of AppExecutors). The app turns the web part on with the manifest meta-data
 * {@link #META_ENABLED} and names the base URL of the game center's pages with {@link #META_URL_PREFIX}.
 */
public class HyUtils {
    public static final String META_ENABLED = "gamecenter_sdk_hy_enabled";
    public static final String META_URL_PREFIX = "gamecenter_sdk_url_prefix";

    public static String urlPrefix = "";

    private HyUtils() {
    }

    public static ExecutorService getExecutor() {
        return AppExecutors.getInstance().ioExecutor();
    }

    /** Whether the app turned the web part on; reads the base URL into {@link #urlPrefix}. */
    public static boolean isEnabled(Application application) {
        if (application == null) {
            return false;
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) {
                return false;
            }
            // Stored before the enabled flag is read, so a prefix is kept even when the web part
            // is off; a missing key gives an empty prefix.
            urlPrefix = meta.getString(META_URL_PREFIX, "");
            return meta.getBoolean(META_ENABLED, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Query part naming this game: its package and app id. */
    public static String getUrlSuffix(Context context) {
        MiAppInfo info = MiCommplatform.appInfo;
        // Without app info the appId is left empty, e.g. "?pkg=com.example.game&appId=".
        return "?pkg=" + context.getPackageName() + "&appId=" + (info == null ? "" : info.getAppId());
    }
}
