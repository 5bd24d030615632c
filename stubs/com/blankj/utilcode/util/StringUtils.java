// Stand-in for blankj's AndroidUtilCode StringUtils (an AAR, not served here): the member the app calls.
package com.blankj.utilcode.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
