/*
 * Wraps an MMKV store, opened by a fixed id in multi-process mode, behind static typed get and put
 * helpers. init must run before any access: on its first call it initializes MMKV if needed and
 * runs a one-time copy of older values, and on every call it starts SessionTimer. Each helper
 * fetches the store through getMMKV rather than caching it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

/**
 * 全局SharedPreferences工具类
 */
public final class PrefsStore {
    /**
     * Guards MMKV setup and migration so they run only on the first init call.
     */
    private static boolean initialized;

    private PrefsStore() {
    }

    private static final String storeId = new String(xorDecode(new byte[]{}, Integer.valueOf(29)));

    /**
     * Copies older data only when an int key reads 0 and a boolean key reads false.
     */
    private static void migrateLegacy(Context context) {
        if (getInt(Base64DecryptUtils.decrypt(new byte[]{},255), 0) == 0
                && !getBoolean(HexDecryptUtils.decrypt(new byte[]{},146), false)) {
            // If a key in the default MMKV instance is 0, one int is copied from it; otherwise the
            // whole named SharedPreferences file is imported.
            if (MMKV.defaultMMKV().getInt(Base64DecryptUtils.decrypt(new byte[]{},108), 0) == 0) {
                int value = MMKV.defaultMMKV().getInt(Base64DecryptUtils.decrypt(new byte[]{},90), 0);
                //迁移保存的参数
                putInt(HexDecryptUtils.decrypt(new byte[]{},79), value);
            } else {
                SharedPreferences preferences = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{},198), Context.MODE_PRIVATE);
                getMMKV().importFromSharedPreferences(preferences);
            }
            // Written after either branch has run.
            putBoolean(Base64DecryptUtils.decrypt(new byte[]{},50), true);
        }
    }

    /**
     * Same in-place reverse XOR as DataStore.decode: each byte is XORed with its still-encoded
     * predecessor, then the first byte with the key's low 8 bits.
     */
    private static byte[] xorDecode(byte[] encrypted, Integer key) {
        for (int i = encrypted.length - 1; i > 0; i--) {
            encrypted[i] = (byte) (encrypted[i] ^ encrypted[i - 1]);
        }
        if (encrypted.length > 0) encrypted[0] = (byte) (encrypted[0] ^ key);
        return encrypted;
    }

    /**
     * 清空sharedPreference
     */
    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getMMKV().getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return getMMKV().getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getMMKV().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getMMKV().getLong(key, defValue);
    }

    /**
     * MULTI_PROCESS_MODE lets several processes of the app share this store.
     */
    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(storeId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defValue) {
        return getMMKV().getString(key, defValue);

    }

    public static void init(Context context) {
        if (!initialized) {
            // MMKV is set up only if it reports no root directory yet.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacy(context);
        }
        // Runs on every call, not just the first, so SessionTimer.init must tolerate repeats.
        SessionTimer.getInstance().init();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }


}
