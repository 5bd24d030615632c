/*
 * Thin wrappers that hand stream closing and reading to IoUtils and hex formatting to DigestUtils,
 * plus a disconnect that accepts null.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.config2.DigestUtils;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Stream and byte helpers of the HTTP and crypto code.
 */
public class BytesFormatter {

    public static void closeQuietly(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }

    public static byte[] readBytes(InputStream in) {
        return IoUtils.readStreamToBytes(in);
    }

    public static void disconnect(HttpURLConnection connection) {
        // The null check lets cleanup code call this whether or not a connection was ever opened.
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** Lower-case hex, the form SymmetricCrypto's hex decryption reads back. */
    public static String format(byte[] bytes) {
        return DigestUtils.toHexString(bytes, true);
    }
}
