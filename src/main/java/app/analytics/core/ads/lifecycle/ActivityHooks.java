/*
 * Forwards an activity's create, resume and pause to three services looked up in the
 * ActivityHolder registry: the stats listener, the lifecycle callback and the intent handler, in
 * that order. New intents and activity results go only to the intent handler. Each service is
 * looked up again on every use. A service missing from the registry is skipped, and one registered
 * later is picked up on the next call.
 */
package app.analytics.core.ads.lifecycle;

import android.app.Activity;
import android.content.Intent;

import app.config.xml.model.core.ActivityHolder;
import app.config.xml.model.core.callback.IntentHandler;
import app.config.xml.model.core.callback.StatsLifecycleListener;
import app.service.callback.LifecycleCallback;

/**
 * 页面生命周期分发给注册表里登记的生命周期服务
 */
public class ActivityHooks {

    /**
     * A null result means no stats service is registered. The callers look it up once for the
     * check and again for the call.
     */
    private static StatsLifecycleListener stats() {
        return ActivityHolder.INSTANCE.resumeHandled(StatsLifecycleListener.class);
    }

    private static LifecycleCallback lifecycle() {
        return ActivityHolder.INSTANCE.resumeHandled(LifecycleCallback.class);
    }

    private static IntentHandler intents() {
        return ActivityHolder.INSTANCE.resumeHandled(IntentHandler.class);
    }

    public static void dispatchCreate(Activity activity) {
        // Stats, then lifecycle, then intents. Resume and pause keep the same order.
        if (stats() != null) {
            stats().onActivityCreate(activity);
        }
        if (lifecycle() != null) {
            lifecycle().onActivityCreate(activity);
        }
        if (intents() != null) {
            intents().onActivityCreate(activity);
        }
    }

    public static void dispatchResume(Activity activity) {
        if (stats() != null) {
            stats().onActivityResume(activity);
        }
        if (lifecycle() != null) {
            lifecycle().onActivityResume(activity);
        }
        if (intents() != null) {
            intents().onActivityResume(activity);
        }
    }

    public static void dispatchPause(Activity activity) {
        if (stats() != null) {
            stats().onActivityPause(activity);
        }
        if (lifecycle() != null) {
            lifecycle().onActivityPause(activity);
        }
        if (intents() != null) {
            intents().onActivityPause(activity);
        }
    }

    public static void dispatchNewIntent(Activity activity, Intent intent) {
        // Only the intent is passed on; the activity argument is not used.
        if (intents() != null) {
            intents().onActivityNewIntent(intent);
        }
    }

    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The request code, result code and data reach the intent handler unchanged.
        if (intents() != null) {
            intents().onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
