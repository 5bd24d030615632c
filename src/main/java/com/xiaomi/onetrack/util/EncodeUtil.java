/*
 * Turns a string into URL-safe Base64 of its UTF-8 bytes, on one line; null gives "". URL_SAFE
 * puts - and _ in place of + and /, and keeps the = padding. For example, "hi" gives "aGk=".
 */
package com.xiaomi.onetrack.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a value put into events (URL-safe Base64 of its UTF-8 bytes).
 */
public class EncodeUtil {

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
