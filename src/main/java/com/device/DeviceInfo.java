/*
 * Static helpers that read device and app facts through the context in AppContextHolder, which
 * must be initialised before they are used. The exceptions are getScreenSize, which takes its
 * context as an argument, and getUptimeMillis and getHashedOaidId, which need none. Most helpers
 * return "" or 0 instead of throwing when a service, permission or value is missing.
 * getCachedIdentifier and getStoredSessionId also write to PrefsStore: the identifier only while
 * the store has none, the session id once per process.
 */
package com.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.AdConfigStore;
import app.util.PrefsStore;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

/**
 * The device facade: ids, signature, battery, sound, network and the app's stored launch values, read from
 * Android's APIs through the application context.
 */
public class DeviceInfo {
    public static final String KEY_LAUNCH_STATUS = "device_launch_status";
    public static final String KEY_IDENTIFIER = "device_identifier";
    public static final String KEY_SESSION_ID = "device_session_id";

    /**
     * Held only in memory, so each new process makes a new id, and that id overwrites the stored
     * copy.
     */
    private static String sessionId;

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    public static long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /** The screen's width and height in pixels. */
    public static AdConfigStore getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdConfigStore(metrics.widthPixels, metrics.heightPixels);
    }

    /** 1 turns the ad SDK's debug mode on. */
    public static int getStoredLaunchStatus() {
        // Gives 0 when nothing has been stored under KEY_LAUNCH_STATUS.
        return PrefsStore.getInt(KEY_LAUNCH_STATUS, 0);
    }

    /** MD5 (hex) of the app's signing certificate, "" when it has none. */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignatureHash() {
        try {
            Context ctx = context();
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the byte 0x0a becomes "0a" and the result is always
                // 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** AES-CBC of the text, key padded to 16 bytes with '0' and used as the IV; Base64 without wrap. */
    public static String encryptAes(String text, String key) {
        try {
            // The key's UTF-8 bytes are padded with '0' up to 16 or cut down to 16. For example,
            // the key "abc" becomes "abc0000000000000". Those same 16 bytes serve as both the AES
            // key and the IV.
            byte[] keyBytes = new byte[16];
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < keyBytes.length; i++) {
                keyBytes[i] = i < raw.length ? raw[i] : (byte) '0';
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** The Android id of this device and user, "" when there is none. */
    public static String getDeviceUniqueId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device id kept in the app's store the first time it is asked for, so it stays the same. */
    public static String getCachedIdentifier() {
        String id = PrefsStore.getString(KEY_IDENTIFIER, "");
        // The first call stores ANDROID_ID, or a random UUID when that is empty. Later calls
        // return the stored value even if ANDROID_ID changes.
        if (id.isEmpty()) {
            id = getDeviceUniqueId();
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
            }
            PrefsStore.putString(KEY_IDENTIFIER, id);
        }
        return id;
    }

    /** MD5 of the device's advertising id (OAID), which only a vendor's id service gives: none here, so "". */
    public static String getHashedOaidId() {
        return "";
    }

    /** The id of this run of the app, stored when it is first made. */
    public static synchronized String getStoredSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            // Written to PrefsStore when a process first asks, replacing the id of the previous
            // run.
            PrefsStore.putString(KEY_SESSION_ID, sessionId);
        }
        return sessionId;
    }

    /** "latitude,longitude" of the last known position, "" without the permission or a fix. */
    @SuppressLint("MissingPermission")
    public static String getLocationInfo() {
        Context ctx = context();
        // Checks only ACCESS_COARSE_LOCATION. Without it, the method returns "" before asking
        // LocationManager.
        if (ctx.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // PASSIVE_PROVIDER returns the last fix any app obtained; no new fix is requested, so the
        // result can be stale or missing.
        Location location = manager == null ? null : manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
    }

    /** The SSID of the Wi-Fi the device is on, "" when unknown. */
    public static String getWifiSsid() {
        WifiManager manager = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null || manager.getConnectionInfo() == null) {
            return "";
        }
        // Returned exactly as WifiManager gives it, with no quotes stripped.
        String ssid = manager.getConnectionInfo().getSSID();
        return ssid == null ? "" : ssid;
    }

    public static int getMusicVolume() {
        AudioManager manager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // The volume is in the music stream's own steps, not a percentage. It is 0 when
        // AudioManager is unavailable.
        return manager == null ? 0 : manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** How the device is being charged (BatteryManager.BATTERY_PLUGGED_*), 0 when it is not. */
    public static int getChargingLevel() {
        // Registering a null receiver reads the sticky battery broadcast without keeping any
        // registration.
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    /** Battery charge in percent. */
    public static int getBatteryLevel() {
        BatteryManager manager = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        // The capacity is a percentage, such as 87. It is 0 when BatteryManager is unavailable.
        return manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
