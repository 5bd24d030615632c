/*
 * Answers device questions from system properties, Build fields, telephony and secure settings,
 * and reads on/off flags from the saved global config. isDisabled and its two aliases look up a
 * top-level boolean in the JSON that GlobalConfigManager saved, so they read false until a config
 * has arrived. The region methods prefer the region part of the build locale and fall back to the
 * Configuration or the default Locale. Most readers catch exceptions and return "" or false
 * instead of failing.
 */
package com.xiaomi.onetrack.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.http.NetworkUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import vendor.oaid.VendorOaidServices;

/**
 * Facts about the device the SDK runs on, and the kill switches of the global config.
 */
public class DeviceInfo {
    private static final String BUILD_LOCALE_PROPERTY = "ro.product.locale";
    private static final String HOME_REGION = "CN";
    private static final Set<String> EUROPE = new HashSet<>(Arrays.asList("at", "be", "bg", "hr", "cy", "cz", "dk",
            "ee", "fi", "fr", "de", "gr", "hu", "ie", "it", "lv", "lt", "lu", "mt", "nl", "pl", "pt", "ro", "sk", "si",
            "es", "se", "is", "li", "no", "gb", "ch"));

    /**
     * True when the saved global config turns the named part off.
     */
    public static boolean isDisabled(String name) {
        try {
            String config = AppInfo.getConfig();
            // Gives false for an empty config, a missing or non-boolean key, or unparsable JSON.
            // optBoolean also accepts the strings "true" and "false".
            return !TextUtils.isEmpty(config) && new JSONObject(config).optBoolean(name, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the same flag as isDisabled.
     */
    public static boolean isRestricted(String name) {
        return isDisabled(name);
    }

    public static boolean getBoolean(String name) {
        // Reads the same flag as isDisabled.
        return isDisabled(name);
    }

    public static boolean isInternational() {
        // The Configuration is consulted only when the build has no region. Before AppContext.init
        // it is null, and that call throws.
        return hasBuildRegion() ? isInternationalBuild() : AppContext.getConfiguration().isInternational();
    }

    public static boolean hasBuildRegion() {
        return !TextUtils.isEmpty(buildRegion());
    }

    public static boolean isInternationalBuild() {
        // The comparison ignores case, so "cn" also counts as home. Called on a build without a
        // region, it returns true, because "" differs from "CN".
        return !HOME_REGION.equalsIgnoreCase(buildRegion());
    }

    private static String buildRegion() {
        // Takes everything after the first dash. "zh-CN" gives "CN", "en" gives "", and
        // "zh-Hans-CN" gives "Hans-CN".
        String locale = SystemProperties.get(BUILD_LOCALE_PROPERTY, "");
        int dash = locale.indexOf('-');
        return dash < 0 ? "" : locale.substring(dash + 1);
    }

    public static boolean isEuropeSim() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service, a null country or any exception gives false. Lower-casing with
            // Locale.ROOT keeps the letters the same whatever the device language.
            return tm != null && EUROPE.contains(tm.getSimCountryIso().toLowerCase(Locale.ROOT));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean supportsSystemOaid() {
        return VendorOaidServices.isSystemOaidSupported();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRegion() {
        // With no build region and a default locale of en_US, this returns "US".
        return hasBuildRegion() ? buildRegion() : Locale.getDefault().getCountry();
    }

    public static String getMiuiVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    /** Ids of an app-store service that this device does not have. */
    public static String getAgdIds() {
        return "";
    }

    public static String getAid() {
        try {
            // A null id or an exception gives "".
            String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNetType() {
        return NetworkUtils.getNetType(AppContext.getContext()).toString();
    }

    public static String getFirstOpenDate() {
        // Stores the date of the first call as yyyyMMdd, in the device's default time zone, and
        // keeps it through AppInfo.getOrCreate.
        return AppInfo.getOrCreate("first_open_date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    public static String getProcessName() {
        // From API 28 on, this is the real process name, so a secondary process reports its own
        // name. Earlier versions report the package name.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : AppContext.getContext().getPackageName();
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }

    public static String getVersionInfo() {
        return Build.DISPLAY;
    }

    public static String getBuildType() {
        return Build.TYPE;
    }

    public static String getSystemType() {
        return Build.TAGS;
    }
}
