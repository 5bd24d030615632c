/*
 * Symmetric encryption helpers: generateKey draws keys from a shared KeyGenerator, while encrypt
 * and decryptBytes work on raw byte keys. The String variants turn a text key into bytes and go
 * through encrypt or decryptWithKey. Their ciphertext is carried as URL-safe unwrapped Base64 or
 * as text from BytesFormatter.format, and decryptHex reads it back through hexToBytes. Failures
 * inside the cipher steps are logged and reported as null, and the String methods check for null
 * before building a String. hashSorted reorders the characters of its input and hands them to
 * DigestUtils.hashText.
 */
package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.BytesFormatter;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricCrypto {

    /**
     * Set once in the static block; if getInstance fails the field stays null and generateKey
     * cannot be used.
     */
    private static KeyGenerator keyGenerator;

    private static final String cipherName;
    private static final String digestName;
    private static final String keyAlgorithm;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 173));
            // Initialized once, so every generateKey call shares this generator and its default
            // randomness source.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(Base64DecryptUtils.decrypt(new byte[]{}, 118)), Base64DecryptUtils.decrypt(new byte[]{}, 156), e);
        }

        cipherName = HexDecryptUtils.decrypt(new byte[]{}, 191);
        digestName = HexDecryptUtils.decrypt(new byte[]{}, 135);
        keyAlgorithm = Base64DecryptUtils.decrypt(new byte[]{}, 224);
    }

    /**
     * 生成128位KEY
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * 解密
     * @param content 密文
     * @param key 用于解密的KEY
     * @return 解密结果
     */
    public static byte[] decryptBytes(byte[] content, byte[] key)
    {
        try {
            SecretKeySpec spec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 136));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 39));
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, spec);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 118), e);
            // This line logs only the lengths of the ciphertext and the key, not their contents.
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 190) + content.length + HexDecryptUtils.decrypt(new byte[]{}, 215) + key.length);
            return null;
        }
    }

    /**
     * 16进制字符串转换成字节数组
     * @param hexString 16进制字符串
     * @return 转换后的字节数组
     */
    private static byte[] hexToBytes(String hexString) {
        // Null and empty strings give null, which decryptWithKey's catch turns into a null result.
        if (hexString != null && hexString.length() >= 1) {
            byte[] result = new byte[hexString.length() / 2];
            for (int i = 0; i < hexString.length() / 2; i++) {
                // Two characters make one byte, high digit first: "1f" gives 1*16 + 15 = 31. An
                // odd trailing character is not read, and a non-hex character throws
                // NumberFormatException to the caller.
                result[i] = (byte) (Integer.parseInt(hexString.substring(i * 2, i * 2 + 1),
                        16) * 16 + Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16));
            }
            return result;
        }

        return null;
    }

    /**
     * 解密
     * @param encryptedString Base64编码的密文
     * @param key KEY
     * @return 解密后的明文
     */
    public static String decryptBase64(String encryptedString, String key) {
        // URL_SAFE | NO_WRAP matches the flags encryptBase64 uses; malformed Base64 throws from
        // Base64.decode, outside decryptWithKey's catch.
        final byte[] result = decryptWithKey(Base64.decode(encryptedString, Base64.URL_SAFE | Base64.NO_WRAP), key);
        // new String uses the platform default charset, the same one encryptText uses to encode
        // the plaintext.
        return result == null ? null : new String(result);
    }

    /**
     * 加密
     * @param origText 原始文本
     * @param key       KEY
     * @return  加密后的结果
     */
    private static byte[] encryptText(String origText, String key){
        // Plaintext and key are both encoded with the platform default charset, so the key string
        // must encode to a length the cipher accepts; a null argument throws here, before
        // encrypt's catch.
        return encrypt(origText.getBytes(), key.getBytes());
    }

    public static byte[] encrypt(byte[] origData, byte[] key) {
        try {
            // 加密KEY
            SecretKeySpec spec = new SecretKeySpec(key,  HexDecryptUtils.decrypt(new byte[]{}, 58));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 133));
            // 加密
            cipher.init(Cipher.ENCRYPT_MODE, spec);
            return cipher.doFinal(origData);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(HexDecryptUtils.decrypt(new byte[]{}, 232)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 110), e);
            return null;
        }
    }

    /**
     * 使用字符串KEY解密
     */
    private static byte[] decryptWithKey(byte[] hereHexString, String key){
        try {
            // A null key gives null bytes, which SecretKeySpec rejects inside the try, so the
            // method returns null.
            byte[] keyBytes = toKeyBytes(key);
            SecretKeySpec spec = new SecretKeySpec(keyBytes, Base64DecryptUtils.decrypt(new byte[]{}, 245));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{},79));
            cipher.init(Cipher.DECRYPT_MODE, spec);
            return cipher.doFinal(hereHexString);
        } catch (Exception e){
            Logger2.error(Logger2.tag(HexDecryptUtils.decrypt(new byte[]{}, 106)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 174), e);
            return null;
        }
    }

    /**
     * 转换成key的字节流
     * @param keyString key字符串
     * @return key的字节流
     */
    private static byte[] toKeyBytes(String keyString){
        byte[] result =null;
        if(null!=keyString){
            result = keyString.getBytes();
        }
        return result;
    }

    /**
     * 解密
     * @param encryptedContent Hex编码的密文
     * @param keyStr  KEY
     * @return  解密后的明文
     */
    public static String decryptHex(String encryptedContent, String keyStr) {
        // hexToBytes runs before decryptWithKey's try, so its NumberFormatException reaches the
        // caller instead of becoming null.
        byte[] plainBytes = decryptWithKey(hexToBytes(encryptedContent), keyStr);
        return plainBytes == null ? null : new String(plainBytes);
    }

    /**
     * 加密
     * @param plainContent 明文
     * @param key KEY
     * @return Base64编码后的密文
     */
    public static String encryptBase64(String plainContent, String key){
        byte[] encrypted = encryptText(plainContent, key);
        return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * 加密
     * @param plainContent 明文
     * @param key KEY
     * @return 格式化后的密文
     */
    public static String encryptHex(String plainContent, String key){
        byte[] encrypted = encryptText(plainContent, key);
        return encrypted == null ? null : BytesFormatter.format(encrypted);
    }

    public static String hashSorted(String input){

        String textHash = "";
        try{
            // String concatenation turns a null input into the text "null" rather than failing.
            char[] charArray = (input + KeyStoreCipher.emptyString).toCharArray();
            // 对字符排序后再取摘要
            for(int i=0;i<charArray.length;i++){
                // Each position i is compared with positions 0 to length-2 and swapped when its
                // character is smaller; for "ba", i=1 and j=0 find 'a' < 'b' and swap it to "ab".
                for(int j=0; j< charArray.length-1;j++){
                    if(charArray[i]<charArray[j]){
                        char temp = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = temp;
                    }
                }
            }
             // Hashes the reordered characters; on an exception the log line carries no exception
             // detail and the empty string is returned.
             textHash = DigestUtils.hashText(new String(charArray));
        }catch (Exception e){
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 93), "" + Base64DecryptUtils.decrypt(new byte[]{}, 66));
        }
        return textHash;
    }

}
