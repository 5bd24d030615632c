/*
 * Asks VendorOaidServices for the system OAID and turns a null answer into "", so callers need no
 * null check.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;

import vendor.oaid.VendorOaidServices;

/**
 * The OAID of the phone system's own provider.
 */
public class IdentifierProvider {

    public static String getOaid(Context context) {
        String oaid = VendorOaidServices.getSystemOaid(context);
        return oaid == null ? "" : oaid;
    }
}
