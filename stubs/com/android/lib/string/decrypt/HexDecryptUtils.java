// Stand-in for the string-hiding tool's runtime (not part of this project). It decodes nothing:
// it returns the bytes it is given as they are, as a String ("" for an empty or null array), and never throws.
package com.android.lib.string.decrypt;

public final class HexDecryptUtils {
    private HexDecryptUtils() {
    }

    public static String decrypt(byte[] bytes, int key) {
        return Base64DecryptUtils.decrypt(bytes, key);
    }
}
