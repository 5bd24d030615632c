/*
 * Gets the OAID through the bind-and-query routine of PrimaryOaidHelper, calling getOaid only when
 * isSupported answers true, and returns an empty string instead of null.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

import com.xiaomi.onetrack.util.oaid.aidl.OaidSupportInterface;

import vendor.oaid.VendorOaidServices;

/**
 * Reads the OAID from the vendor's second OAID service, asking first whether it supports OAID.
 */
public class FallbackOaidHelper {

    public String getOaid(Context context) {
        String oaid = PrimaryOaidHelper.query(context, VendorOaidServices.oaidSupportIntent(), binder -> {
            OaidSupportInterface service = new OaidSupportInterface.Proxy(binder);
            return service.isSupported() ? service.getOaid() : null;
        });
        return oaid == null ? "" : oaid;
    }
}
