/*
 * Supplies a pair of service identifiers taken from a configuration that is fetched over the
 * network and kept both in memory and, encrypted, in AppInfo storage. getServiceIds calls
 * getConfig, which prefers the in-memory cachedConfig, then the persisted copy decrypted with
 * KeyStoreCipher, and only then fetchConfig. fetchConfig posts a freshly generated symmetric key
 * encrypted by RsaEncryptor, decrypts a value from the reply under that same key, then stores and
 * persists the result. The single instance comes from InstanceHolder and captures the application
 * context when it is built.
 */
package com.xiaomi.onetrack.config2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.NetworkConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    private static final String KEY_IDS = HexDecryptUtils.decrypt(new byte[]{}, 203);
    private static final String KEY_CONFIG_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 162);
    private static final String KEY_SERVICE = Base64DecryptUtils.decrypt(new byte[]{}, 236);
    private static final String KEY_TOKEN = Base64DecryptUtils.decrypt(new byte[]{}, 90);
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    private Context context;
    private JSONObject cachedConfig = null;
    /**
     * Two-slot array shared by every getServiceIds call; each call overwrites both slots and
     * returns this same array instance.
     */
    private String[] serviceIds = new String[2];

    /**
     * The JVM initializes this nested class only when its getInstance is first reached, so the
     * ConfigManager is constructed once, on first use.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private ConfigManager() {
        // The context is read only once here and is then passed to KeyStoreCipher for every
        // decryption and encryption of the persisted config.
        this.context = AppContext.getContext();
    }

    private void logServiceIds() {
        if (Logger2.debugEnabled) {
            // A single message is chosen depending on whether both ids are non-empty; nothing is
            // logged unless debug logging is enabled.
            if (!TextUtils.isEmpty(this.serviceIds[0]) && !TextUtils.isEmpty(this.serviceIds[1])) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 31));
            } else {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 44));
            }
        }
    }

    /**
     * A persisted copy is promoted into cachedConfig only when it decrypts and parses; if neither
     * copy exists the network fetch runs, and that may return null, or EMPTY_CONFIG on a
     * restricted device, which is not cached, so the check repeats on later calls.
     */
    private JSONObject getConfig() {
        JSONObject config = this.cachedConfig;
        if (config == null) {
            config = loadCachedConfig();
            if (config != null) {
                this.cachedConfig = config;
            }
        }
        if (config == null) {
            config = fetchConfig();
        }
        return config;
    }

    private JSONObject loadCachedConfig() {
        try {
            String cipherText = AppInfo.getEncryptedConfig();
            if (TextUtils.isEmpty(cipherText)) {
                return null;
            }
            return new JSONObject(KeyStoreCipher.decryptWithKeyStore(this.context, cipherText));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so the two slot writes of one caller are not interleaved with another's. A null
     * config gives two empty strings, and optString also yields an empty string for a missing key.
     */
    public synchronized String[] getServiceIds() {
        JSONObject cfg = getConfig();
        this.serviceIds[0] = cfg != null ? cfg.optString(HexDecryptUtils.decrypt(new byte[]{}, 34)) : "";
        this.serviceIds[1] = cfg != null ? cfg.optString(HexDecryptUtils.decrypt(new byte[]{}, 117)) : "";
        logServiceIds();
        return this.serviceIds;
    }

    public JSONObject fetchConfig() {
        try {
            if (DeviceInfo.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 26))) {
                return EMPTY_CONFIG;
            }
            // A fresh AES key is sent RSA-encrypted; the server answers with a value encrypted under it
            byte[] aesKey = SymmetricCrypto.generateKey();
            String encryptedKey = Codec.encode(RsaEncryptor.encryptWithDefaultKey(aesKey));
            Map<String, String> params = new HashMap<>();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), encryptedKey);
            String response = HttpUtils.post(NetworkConfig.getInstance().getConfigUrl(), params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                int code = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 93));
                JSONObject data = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 146));
                // Only a reply whose code is 0 and that carries a data object is used; otherwise
                // cachedConfig is left as it was, possibly null.
                if (code == 0 && data != null) {
                    String encryptedValue = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 135));
                    String rawValue = data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 53));
                    if (!TextUtils.isEmpty(encryptedValue) && !TextUtils.isEmpty(rawValue)) {
                        // The encrypted value is decoded by Codec, decrypted with the key
                        // generated above, and encoded again before being stored.
                        String decryptedValue = Codec.encode(SymmetricCrypto.decryptBytes(Codec.decode(encryptedValue), aesKey));
                        JSONObject config = new JSONObject();
                        config.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), decryptedValue);
                        config.put(Base64DecryptUtils.decrypt(new byte[]{}, 111), rawValue);
                        // Set in memory before persisting, so if KeyStore encryption throws, the
                        // new config is still kept and returned after the catch logs the error.
                        this.cachedConfig = config;
                        AppInfo.setEncryptedConfig(KeyStoreCipher.encryptWithKeyStore(this.context, config.toString()));
                        AppInfo.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 6) + e.toString());
        }
        // May be an older config or null when the request or its reply failed.
        return this.cachedConfig;
    }
}
