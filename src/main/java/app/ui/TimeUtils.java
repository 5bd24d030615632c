/*
 * Formats a count of seconds as hours, minutes and seconds joined by decrypted separator text,
 * using only integer division and remainder.
 */
package app.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TimeUtils {


    /** Splits a number of seconds into hours, minutes and seconds. */
    public static String formatDuration(int seconds) {
        int hours = 0;
        int minutes = 0;
        int second = 0;
        int remain = seconds % 3600;
        // Below 3600 seconds, hours stay 0. For example, 3725 gives hours 1, remain 125, minutes 2
        // and seconds 5, while 125 alone gives minutes 2 and seconds 5.
        if (seconds >= 3600) {
            hours = seconds / 3600;
            if (remain != 0) {
                if (remain >= 60) {
                    minutes = remain / 60;
                    int secondremain = remain % 60;
                    if (secondremain != 0) {
                        second = secondremain;
                    }
                } else {
                    second = remain;
                }
            }

        } else {
            minutes = seconds / 60;
            second = seconds % 60;
        }
        return hours + HexDecryptUtils.decrypt(new byte[]{}, 57) + minutes + HexDecryptUtils.decrypt(new byte[]{}, 180) + second + Base64DecryptUtils.decrypt(new byte[]{}, 11);
    }

}
