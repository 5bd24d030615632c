/*
 * Declares the stats service's hooks for application attach and create, SDK init, warm-up, and
 * activity create, resume and pause. It also declares event tracking with string values and crash
 * upload with object values. ActivityHooks, ServerClockRef and EventReporterImpl reach it through
 * the ActivityHolder registry.
 */
package app.config.xml.model.core.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

public interface StatsLifecycleListener {
    void onActivityPause(Activity activity);

    void initSdk(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void attachBaseContext(Application application, Context context);

    void warmUp();

    void trackEvent(Context context, String eventId, HashMap<String, String> params);

    void onApplicationCreate(Application application);

    void uploadCrash(String message, HashMap<String, Object> params);
}
