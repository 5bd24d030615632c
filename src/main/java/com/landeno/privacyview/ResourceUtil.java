/*
 * Looks up resource ids by name through DeviceUtils.getResourceIdentifier. The three helpers
 * differ only in the resource type string they pass: id, string or color.
 */
package com.landeno.privacyview;

import android.content.Context;

import app.util.DeviceUtils;

/**
 * 按名称取资源id
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        return DeviceUtils.getResourceIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return DeviceUtils.getResourceIdentifier(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return DeviceUtils.getResourceIdentifier(context, name, "color");
    }
}
