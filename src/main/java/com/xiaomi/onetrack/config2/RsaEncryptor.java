/*
 * Encrypts bytes with an RSA public key, either a built-in key string turned into a key by
 * decodePublicKey or raw X.509 key bytes supplied by the caller. Both encrypt methods catch every
 * failure, log it and return null, so callers such as ConfigManager.fetchConfig receive null
 * rather than an exception.
 */
package com.xiaomi.onetrack.config2;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static final String TAG = null;
    private static final String PUBLIC_KEY = null;
    private static final String KEY_ALGORITHM = null;
    private static final String TRANSFORMATION = null;
    private static final String PROVIDER = null;

    public static byte[] encryptWithDefaultKey(byte[] data) throws Exception {
        byte[] res = null;
        try {
            RSAPublicKey publicKey = decodePublicKey(HexDecryptUtils.decrypt(new byte[]{}, 180));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 23));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            res = cipher.doFinal(data);
        } catch (Exception e) {
            String tag = Logger2.tag(HexDecryptUtils.decrypt(new byte[]{}, 198));
            Logger2.error(tag, Base64DecryptUtils.decrypt(new byte[]{}, 169), e);
        }
        return res;
    }

    /**
     * keyBytes must be an X.509 encoded public key; otherwise generatePublic throws, and
     * encryptWithKey catches that.
     */
    private static RSAPublicKey generatePublicKey(byte[] keyBytes) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 26));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    public static byte[] encryptWithKey(byte[] keyBytes, byte[] data) {
        byte[] res = null;
        try {
            RSAPublicKey publicKey = generatePublicKey(keyBytes);
            // No provider name is passed here, so the platform default provider for the
            // transformation is used.
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 251));
            cipher.init(1, publicKey);
            res = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 178), e);
        }
        return res;
    }

    private static RSAPublicKey decodePublicKey(String keyStr) throws Exception {
        // On Android P (API 28) and later the key factory is requested without naming a provider;
        // on earlier versions a named provider is passed. The key string is decoded by Codec into
        // X.509 bytes before parsing.
        KeyFactory keyFactory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 21)) : KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 236));
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Codec.decode(keyStr));
        return (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
    }
}
