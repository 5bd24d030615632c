/*
 * Counts ad events per placement in SharedPreferences and decides whether a placement may show
 * more ads under a daily limit. initializeAdState must run first, because every other method reads
 * prefs. resetDailyCountIfNewDay should run before counting, so that the previous day's counts are
 * cleared.
 */
package app.ads.pacing;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.core.base.callback.listener.AdCallback;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

/**
 * Ad pacing: how many ad events each placement had today, kept in the app's preferences and cleared on a new
 * day, and whether a placement may show another ad under its daily limit.
 */
public class AdPacer {

    public static final String PREFS = "ad_pacer";
    public static final String KEY_DAY = "day";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_COUNT = "count_";

    /**
     * Read from the preferences in initializeAdState with true as the default, and written back
     * only when the daily reset rewrites the preferences.
     */
    public static boolean enabled;
    public static AdCallback pendingListener;
    private static SharedPreferences prefs;

    public static void initializeAdState() {
        prefs = AppContextHolder.getInstance().getAppContext().getSharedPreferences(PREFS, 0);
        enabled = prefs.getBoolean(KEY_ENABLED, true);
    }

    public static String today() {
        // Formatted with Locale.US, so the stored day string uses ASCII digits whatever the device
        // locale is.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static void resetDailyCountIfNewDay() {
        String today = today();
        if (!today.equals(prefs.getString(KEY_DAY, ""))) {
            // clear() removes every count and the old day in one edit. enabled and today's day are
            // put back in that same edit, so the flag survives the reset.
            prefs.edit().clear().putBoolean(KEY_ENABLED, enabled).putString(KEY_DAY, today).apply();
        }
    }

    public static int getPlacementCount(String placement) {
        return prefs.getInt(KEY_COUNT + placement, 0);
    }

    /** Counts an ad event of the placement and tells the callback, or else the pending listener, once. */
    public static void logEvent(AdCallback callback, int adType, String placement, String suffix) {
        int count = getPlacementCount(placement) + 1;
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the next getPlacementCount already sees the new count.
        prefs.edit().putInt(KEY_COUNT + placement, count).apply();
        AdCallback listener = callback != null ? callback : pendingListener;
        // Cleared on every call, even when a callback was passed, so a pending listener is used at
        // most once.
        pendingListener = null;
        if (listener != null) {
            listener.onLogged(placement, count);
        }
    }

    public static void setPendingListener(AdCallback callback) {
        pendingListener = callback;
    }

    /** An ad may show when it was to and, with pacing on, its placement is under the daily limit in params. */
    public static boolean shouldShowAd(boolean showAd, String placement, String params) {
        if (!showAd || !enabled) {
            // Returns false when showAd is false, and returns true unchanged when pacing is off.
            return showAd;
        }
        int limit;
        try {
            limit = Integer.parseInt(params.trim());
        } catch (RuntimeException e) {
            // A params value that is not a number, or is null, means there is no limit, so "abc"
            // returns true.
            return true;
        }
        // With params " 3 " the limit is 3: a count of 2 allows the ad, and a count of 3 does not.
        return getPlacementCount(placement) < limit;
    }

    /** A placement suffix that names a debug placement, which pacing leaves out. */
    public static boolean isDebugPlacement(String suffix) {
        return suffix != null && suffix.toLowerCase(Locale.US).endsWith("debug");
    }

    /** The pacing layer covers its parent. */
    public static void applyLayoutSize(FrameLayout layout) {
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
