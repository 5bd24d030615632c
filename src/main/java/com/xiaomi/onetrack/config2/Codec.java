/*
 * Turns binary values into single-line Base64 and back, passing null through unchanged. It also
 * supplies a per-install seed that AppInfo keeps.
 */
package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.xiaomi.onetrack.util.AppInfo;

import java.util.UUID;

/**
 * Text form of the SDK's binary values (Base64 on one line), and the seed of the local cache key.
 */
public class Codec {
    private static final String KEY_SEED = "cache_key_seed";

    /** A random seed made once per install and kept. */
    public static String getKey() {
        // A new UUID is made on every call, but only the first one is stored. Later calls return
        // the stored value, which survives restarts until the app's data is cleared.
        return AppInfo.getOrCreate(KEY_SEED, UUID.randomUUID().toString());
    }

    public static String encode(byte[] data) {
        // NO_WRAP leaves out line breaks, and decode uses the same flag, so the two round-trip.
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }
}
