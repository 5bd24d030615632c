/*
 * Adapts DeviceIdCache to BaseDeviceIdProvider. resolveId delegates to the process-wide cache, so
 * every call returns the id fixed when that cache was first built. isIdentifierAvailable is a
 * separate static check on two identifiers read through IdentifierUtils.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.IdentifierUtils;

public class DeviceIdProvider extends BaseDeviceIdProvider {

    public static final String primaryKey;
    public static final String secondaryKey;

    /**
     * True only when both lookups give non-empty strings; the second lookup is skipped when the
     * first is empty.
     */
    public static boolean isIdentifierAvailable() {
        return (!TextUtils.isEmpty(IdentifierUtils.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 127)))) && (!TextUtils.isEmpty(IdentifierUtils.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 29))));
    }

    @Override  // com.xiaomi.ad.common.device.BaseDeviceIdProvider
    public String resolveId(Context context) {
        return DeviceIdCache.getInstance(context).getId();
    }

    static {
        primaryKey = null;
        secondaryKey = null;
    }
}

/*
com.xiaomi.ad.common.device.DeviceIdProvider
 */
