package app.analytics.core.ads.lifecycle;

import android.app.Activity;
import android.content.Intent;

import app.config.xml.model.core.ActivityHolder;
import app.config.xml.model.core.callback.StatsLifecycleListener;
import app.service.callback.LifecycleCallback;

/**
 * 页面生命周期分发给注册表里登记的生命周期服务
 */
public class ActivityHooks {

    private static StatsLifecycleListener stats() {
        return ActivityHolder.INSTANCE.resumeHandled(StatsLifecycleListener.class);
    }

    private static LifecycleCallback lifecycle() {
        return ActivityHolder.INSTANCE.resumeHandled(LifecycleCallback.class);
    }

    public static void dispatchCreate(Activity activity) {
        if (stats() != null) {
            stats().onActivityCreate(activity);
        }
        if (lifecycle() != null) {
            lifecycle().onActivityCreate(activity);
        }
    }

    public static void dispatchResume(Activity activity) {
        if (stats() != null) {
            stats().onActivityResume(activity);
        }
        if (lifecycle() != null) {
            lifecycle().onActivityResume(activity);
        }
    }

    public static void dispatchPause(Activity activity) {
        if (stats() != null) {
            stats().onActivityPause(activity);
        }
        if (lifecycle() != null) {
            lifecycle().onActivityPause(activity);
        }
    }

    // 注册表里的服务都不收新 Intent 与页面结果，此二者暂无去处
    public static void dispatchNewIntent(Activity activity, Intent intent) {
    }

    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
