/*
 * Lifecycle service that passes each application and activity callback straight to the
 * LifecycleDispatcher singleton, adding no logic, so ordering and state are handled by the
 * dispatcher. Every method fetches the dispatcher through getInstance at call time instead of
 * caching it.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.service.callback.LifecycleCallback;

@ServiceImpl
public class StatsServiceImpl implements LifecycleCallback {

    @Override
    public void attachBaseContext(Application application, Context context) {
        LifecycleDispatcher.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onApplicationCreate(Application application) {
        LifecycleDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        LifecycleDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        LifecycleDispatcher.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        LifecycleDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        LifecycleDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void init(Context context) {
        LifecycleDispatcher.getInstance().init();
    }

    @Override
    public void ensureInstance() {
        // The returned dispatcher is discarded; only the side effect of getInstance matters here,
        // such as creating the dispatcher before other callbacks arrive.
        LifecycleDispatcher.getInstance();
    }
}
