// Stand-in for Umeng's crash SDK helpers (com.umeng.umcrash, not part of this project, not served here).
package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

public class UMCrashUtils {

    // The longest start of the text whose UTF-8 form fits in maxBytes, never splitting a character
    public static String splitByByte(String text, int maxBytes) {
        if (text == null) {
            return null;
        }
        int bytes = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int n = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + n > maxBytes) {
                return text.substring(0, i);
            }
            bytes += n;
            i += Character.charCount(cp);
        }
        return text;
    }
}
