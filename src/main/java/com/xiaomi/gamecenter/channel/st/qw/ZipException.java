/*
 * Extends java.util.zip.ZipException, so callers catching that type or IOException also catch it.
 */
package com.xiaomi.gamecenter.channel.st.qw;

public class ZipException extends java.util.zip.ZipException {
    public ZipException(String message) {
        super(message);
    }
}
