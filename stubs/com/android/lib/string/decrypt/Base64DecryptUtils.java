// Stand-in for the string-hiding tool's runtime (not part of this project). It decodes nothing:
// it returns the bytes it is given as they are, as a String ("" for an empty or null array), and never throws.
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public final class Base64DecryptUtils {
    private Base64DecryptUtils() {
    }

    public static String decrypt(byte[] bytes, int key) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
