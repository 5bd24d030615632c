/*
 * Subclasses work out a device id string from the given Context.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

public abstract class BaseDeviceIdProvider {

    public abstract String resolveId(Context context);
}
