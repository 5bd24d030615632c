// Stand-in for the game center's anti-addiction SDK (not part of this project): it keeps the activity in front,
// the verified player (UserInfo) and the game's package, and the callback it asks whether the player is verified.
package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

import java.lang.ref.WeakReference;

public class MiAntiSDK {
    private static volatile WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static volatile UserInfo userInfo;
    private static volatile String packageName;
    private static volatile AppAntiStateChangeListener.AntiStateCheckCallback stateCheckCallback;

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static void setActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setStateCheckCallback(AppAntiStateChangeListener.AntiStateCheckCallback callback) {
        stateCheckCallback = callback;
    }

    public static AppAntiStateChangeListener.AntiStateCheckCallback getStateCheckCallback() {
        return stateCheckCallback;
    }
}
