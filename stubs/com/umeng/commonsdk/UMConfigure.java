// Stand-in for the Umeng common SDK's UMConfigure (not served; its server can't be had). It records the app key and
// channel that preInit is given and whether init ran; it starts nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;
    public static boolean preInited;
    public static boolean inited;

    public static void preInit(Context context, String key, String channelId) {
        appKey = key;
        channel = channelId;
        preInited = true;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        inited = true;
    }

    // The ZID is the id Umeng's server gives a device; no server answers here, so there is none.
    public static String getUmengZID(Context context) {
        return "";
    }
}
