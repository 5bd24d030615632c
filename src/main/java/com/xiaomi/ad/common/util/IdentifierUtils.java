/*
 * Reads a system property by reflection on the hidden SystemProperties class; the static call is
 * invoked with a null receiver.
 */
package com.xiaomi.ad.common.util;

import java.lang.reflect.Method;

public class IdentifierUtils {

    /**
     * 读取系统属性，读不到时返回空串
     */
    public static String getIdentifier(String name) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, name, "");
        } catch (Exception e) {
            return "";
        }
    }
}
