// Stand-in for the Umeng analytics SDK's MobclickAgent (not served; its server can't be had). It uploads nothing:
// it records each call it is given, in order, as {method, arguments...}, for the app's code to run against.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public static final List<Object[]> records = new ArrayList<>();

    private static void record(Object... call) {
        records.add(call);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record("onEventObject", eventId, map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        record("onEventValue", eventId, map, value);
    }

    public static void onPageStart(String page) {
        record("onPageStart", page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd", page);
    }

    public static void onResume(Context context) {
        record("onResume", context);
    }

    public static void onPause(Context context) {
        record("onPause", context);
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess", context);
    }

    public static void onProfileSignIn(String userId) {
        record("onProfileSignIn", userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        record("onProfileSignIn", provider, userId);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        record("setFirstLaunchEvent", events);
    }

    public static void reportError(Context context, String error) {
        record("reportError", error);
    }
}
