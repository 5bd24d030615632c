package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The game center's web pages (help and service links) and the SDK's worker pool. The pages sit under a base URL
 * the app names in its manifest meta-data ({@link #META_URL_PREFIX}); without it the web links are off.
 */
public class HyUtils {
    public static final String META_URL_PREFIX = "gamecenter_sdk_url_prefix";

    public static String urlPrefix = "";

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private HyUtils() {
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /** True when the app names the web base URL; reads it into {@link #urlPrefix}. */
    public static boolean isEnabled(Application application) {
        if (application == null) {
            return false;
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String prefix = meta == null ? null : meta.getString(META_URL_PREFIX);
            if (prefix == null || prefix.isEmpty()) {
                return false;
            }
            urlPrefix = prefix;
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Query part naming this game: its package and app id. */
    public static String getUrlSuffix(Context context) {
        MiAppInfo info = MiCommplatform.appInfo;
        return "?pkg=" + context.getPackageName() + "&appId=" + (info == null ? "" : info.getAppId());
    }
}
