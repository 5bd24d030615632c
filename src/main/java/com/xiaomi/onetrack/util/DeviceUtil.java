/*
 * Reads ids and hardware fields for events. The device id reuses DeviceInfo's Android id, the MCC
 * and IMEI come from TelephonyManager, and the hardware getters return Build fields. The telephony
 * reads catch exceptions and return "".
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.event2.AppContext;

/**
 * Device ids and hardware facts put into events.
 */
public class DeviceUtil {

    /** The install's device id: the Android id. */
    public static String getDeviceId() {
        return DeviceInfo.getAid();
    }

    /** Mobile country code of the SIM, or "". */
    public static String getMcc() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            // The MCC is the first three digits of the SIM operator code. "46001" gives "460"; a
            // null or shorter code gives "".
            return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The advertising id comes from Google Play services, which this device does not have. */
    public static String getGaid(Context context) {
        // Always returns "", and the context is ignored.
        return "";
    }

    /** The IMEI, or "" when the app may not read it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A refused permission throws a SecurityException. The catch turns it into "", and a
            // null IMEI also gives "".
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getHardwareInfo() {
        return Build.HARDWARE;
    }

    public static String getPlatform() {
        return Build.BOARD;
    }

    public static String getDeviceTag() {
        return Build.DEVICE;
    }
}
