/*
 * Non-instantiable holder of two static native methods with no Java body.
 */
package com.galriren;

public final class Reporter {
    private Reporter() {
    }

    public static native void FRJMItMxEvfMF();

    public static native void 欚聰欚欚聰(int code, int sdkVersion, int isAccess, String data);
}
