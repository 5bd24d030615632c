/*
 * Provides static gates checked before tracking and uploading: service identity, a pause flag,
 * network state and the delay before the next upload. hasDeviceIdentity needs both service ids
 * from ConfigManager plus a false result from DeviceInfo.isDisabled, and any exception counts as
 * not enabled. getUploadInterval reads a per-count delay from GlobalConfigManager's map and
 * otherwise keeps 60 seconds.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger2;

public class OneTrackControl {
    private static String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 13);

    private static volatile boolean paused = false;
    private static volatile boolean ready = true;

    public static boolean hasDeviceIdentity() {
        try {
            String[] ids = ConfigManager.getInstance().getServiceIds();
            // Both the first and second ids must be non-empty. A shorter array throws and falls to
            // the catch, which returns false.
            boolean idValid = (!TextUtils.isEmpty(ids[0])) && (!TextUtils.isEmpty(ids[1]));
            boolean blocked = DeviceInfo.isDisabled(logTag);

            return idValid && !blocked;
        } catch (Exception e) {
            Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 125), e);
            return false;
        }
    }

    public static boolean isEnabled() {
        return hasDeviceIdentity();
    }

    public static boolean isReady() {
        return ready;
    }

    public static synchronized boolean isPaused() {
        return paused;
    }

    public static synchronized void setPaused(boolean p) {
        paused = p;
    }

    public static boolean isOneTrackAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * 返回delay时间，默认60秒
     */
    public static int getUploadInterval(int count) {
        // In debug mode the method returns zero so uploads are not delayed.
        if (Logger2.debugMode) {
            Logger2.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 194));
            return 0;
        }

        int interval = 60 * 1000;

        try {
            // The map is keyed by count + 1, so count 0 reads entry 1. A missing entry unboxes
            // null and throws, and the 60000 ms default is kept.
            interval = GlobalConfigManager.loadDelayMap().get(count + 1);
        } catch (Exception ignored) {
        }

        Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 208) + interval);
        return interval;
    }
}
