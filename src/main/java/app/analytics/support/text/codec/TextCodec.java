/*
 * Decodes Base64 text using Android's default flags and reads the resulting bytes as UTF-8.
 */
package app.analytics.support.text.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 文本编解码：Base64 文本还原为 UTF-8 字符串
 */
public class TextCodec {

    public static String decrypt(String encoded) {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
