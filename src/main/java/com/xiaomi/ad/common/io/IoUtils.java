/*
 * Static stream helpers that drain an InputStream into a byte array, render bytes as hex, and
 * close a Closeable while ignoring errors. readStreamToBytes closes the stream it is given, so the
 * caller cannot reuse it afterwards.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class IoUtils {
    public static byte[] readStreamToBytes(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[0x2000];
        try {
            while(true) {
                // Reads in chunks of 0x2000 (8192) bytes. A result of -1 at end of stream, or of
                // 0, ends the loop and returns what has been collected.
                int read = inputStream.read(buffer, 0, 0x2000);
                if(read <= 0) {
                    return outputStream.toByteArray();
                }

                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null rather than the bytes read so far.
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }
    }

    public static String toHexString(byte[] data) {
        if(data == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < data.length; i++) {
            // The & 0xFF maps a signed byte to 0..255, so byte -1 becomes 255 and gives "ff". A
            // value below 16, such as 10, gives one digit, "a", and is prefixed with the decoded
            // padding string until it is at least two characters long.
            String hex = Integer.toHexString(data[i] & 0xFF);
            while(hex.length() < 2) {
                String padding = HexDecryptUtils.decrypt(new byte[]{40}, 24);
                hex = padding + hex;
            }

            builder.append(hex);
        }
        return builder.toString();
    }

    public static void closeQuietly(Closeable c) {
        // Accepts null, and any exception thrown by close is swallowed.
        if(c != null) {
            try {
                c.close();
            } catch (Exception e) {

            }
        }
    }
}
