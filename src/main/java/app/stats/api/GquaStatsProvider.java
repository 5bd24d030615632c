/*
 * Adapts the app's StatsLifecycleListener callbacks to the Analytics singleton: each method
 * fetches Analytics.getInstance() and forwards its arguments to the matching call, keeping no
 * state of its own.
 */
package app.stats.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.gallera.sys.Analytics;

import java.util.HashMap;

import app.config.xml.model.core.callback.StatsLifecycleListener;

@ServiceImpl
public class GquaStatsProvider implements StatsLifecycleListener {

    @Override
    public void onActivityPause(Activity pageActivity) {
        Analytics.getInstance().activityOnPause(pageActivity);
    }

    @Override
    public void initSdk(Context context) {
        Analytics.getInstance().init(context);
    }

    @Override
    public void onActivityCreate(Activity pageActivity) {
        Analytics.getInstance().activityOnCreate(pageActivity);
    }

    @Override
    public void onActivityResume(Activity pageActivity) {
        Analytics.getInstance().activityOnResume(pageActivity);
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        Analytics.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void warmUp() {
        // The result is discarded, so the only effect is that the singleton is obtained ahead of
        // the first real call.
        Analytics.getInstance();
    }

    @Override
    public void trackEvent(Context context, String eventId, HashMap<String, String> parms) {
        Analytics.getInstance().event(context, eventId, parms);
    }

    @Override
    public void onApplicationCreate(Application application) {
        Analytics.getInstance().applicationOnCreate(application);
    }

    @Override
    public void uploadCrash(String s, HashMap<String, Object> hashMap) {
        // The crash name and map are handed to crashUpload unchanged, with no checks on either.
        Analytics.getInstance().crashUpload(s,hashMap);
    }
}
