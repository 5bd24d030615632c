/*
 * Computes message digests of strings and byte arrays and renders them as text. Each public entry
 * point encodes a string to bytes with a named charset and passes them to one of three
 * MessageDigest instances obtained by name through getMessageDigest. The String results then go
 * through encodeHex, which writes two hex characters per byte. formatDigest is a separate path
 * that prints the digest through String.format on a BigInteger, and hashText feeds it. A fresh
 * MessageDigest is created on each call, so no digest state is shared between calls.
 */
package com.xiaomi.onetrack.config2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    private static final char[] lowerHexDigits;
    private static final char[] upperHexDigits;
    private static final String CHARSET_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 210);

    /**
     * Wraps the checked NoSuchAlgorithmException in an unchecked RuntimeException carrying only
     * its message, so an unknown algorithm name fails the calling hash method at run time.
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * A null content string yields null bytes from getBytesWithCharset, and those are passed on to
     * the digest unchanged.
     */
    public static byte[] hashBytes(String content) {
        return hashDigestBytes(getBytesWithCharset(content, Base64DecryptUtils.decrypt(new byte[]{}, 12)));
    }

    public static String hashHex(String content) {
        return toHexString(hashBytes(content), true);
    }

    public static String digest(String content, boolean lowerCase) {
        return toHexString(hashBytes(content), lowerCase);
    }

    public static String digestHex(String input){
        return toHexString(stringDigestBytes(input), true);
    }

    public static String hexHash(String input){
        return toHexString(digestHexBytes(input), true);
    }

    public static byte[] digestHexBytes(String content) {
        return altDigestBytes(getBytesWithCharset(content, HexDecryptUtils.decrypt(new byte[]{}, 124)));
    }

    public static byte[] stringDigestBytes(String text) {
        return stringDigest().digest(getBytesWithCharset(text, Base64DecryptUtils.decrypt(new byte[]{}, 170)));
    }

    /**
     * 字符串hash
     * @param str 原始字符串
     * @return hash字符串
     */
    public static String hashText(String str){
        String hash = "";
        // Null and empty input both return the empty string at once; otherwise the string is
        // encoded with the platform default charset, not a named one, before formatDigest.
        if(TextUtils.isEmpty(str))  {
            return hash;
        }
        return formatDigest(str.getBytes());
    }


    public static String hexDigest(byte[] content){
        return toHexString(hashDigestBytes(content), true);
    }

    private static MessageDigest stringDigest() {
        return getMessageDigest(HexDecryptUtils.decrypt(new byte[]{}, 71));
    }

    public static String hexDigestAlt(byte[] content) {
        return toHexString(altDigestBytes(content), true);
    }

    /**
     * 单向摘要算法
     * @param origData 原始数据
     * @return 格式化后的摘要，出错或为空时返回空串
     */
    public static String formatDigest(byte[] origData){
        String output = "";
        try{
            if(null!=origData){
                MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 223));
                digest.update(origData);
                // Signum 1 makes the digest read as a non-negative number, so a first byte with
                // its top bit set does not print as negative.
                BigInteger bigIn = new BigInteger(1, digest.digest());
                output = String.format(Base64DecryptUtils.decrypt(new byte[]{},38), bigIn);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 232),
                    Base64DecryptUtils.decrypt(new byte[]{}, 231) + e);
        }
        // Lowercasing covers any letters the format produced; on null input or any caught
        // exception the initial empty output is returned.
        return output.toLowerCase();
    }

    private static MessageDigest hashDigest() {
        return getMessageDigest(Base64DecryptUtils.decrypt(new byte[]{}, 255));
    }

    private static MessageDigest altDigest() {
        return getMessageDigest(HexDecryptUtils.decrypt(new byte[]{}, 60));
    }

    public static byte[] altDigestBytes(byte[] content) {
        return altDigest().digest(content);
    }

    public static byte[] hashDigestBytes(byte[] content) {
        return hashDigest().digest(content);
    }

    public static String toHexString(byte[] bytes, boolean lowerCase) {
        return new String(encodeHex(bytes, lowerCase ? lowerHexDigits : upperHexDigits));
    }

    private static char[] encodeHex(byte[] bytes, char[] digits) {
        int length = bytes.length;
        // Two output characters per input byte: length << 1 doubles the length, so 16 bytes give
        // 32 characters.
        char[] result = new char[length << 1];
        int position = 0;

        for(int index = 0; index < length; ++index) {
            int next = position + 1;
            // High nibble first: for byte 0xAB (-85), 240 & -85 is 0xA0, shifted right by 4 gives
            // 10, so 'a' from the lower table; the next line masks 15 & -85 to 11, giving 'b'.
            result[position] = digits[(240 & bytes[index]) >>> 4];
            position = next + 1;
            result[next] = digits[15 & bytes[index]];
        }

        return result;
    }

    static {
        lowerHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        upperHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }

    /**
     * Returns null rather than throwing, both for a null string and for a charset name the
     * platform does not support.
     */
    private static byte[] getBytesWithCharset(String str, String charSet) {
        if (str == null) {
            return null;
        }

        try {
            return str.getBytes(charSet);
        }catch (UnsupportedEncodingException e){
            return null;
        }
    }

}
