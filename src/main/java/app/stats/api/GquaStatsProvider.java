package app.stats.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.gallera.sys.GQUA;

import java.util.HashMap;

import app.config.xml.model.core.callback.StatsLifecycleListener;

@ServiceImpl
public class GquaStatsProvider implements StatsLifecycleListener {

    @Override
    public void onActivityPause(Activity pageActivity) {
        GQUA.getInstance().activityOnPause(pageActivity);
    }

    @Override
    public void initSdk(Context context) {
        GQUA.getInstance().init(context);
    }

    @Override
    public void onActivityCreate(Activity pageActivity) {
        GQUA.getInstance().activityOnCreate(pageActivity);
    }

    @Override
    public void onActivityResume(Activity pageActivity) {
        GQUA.getInstance().activityOnResume(pageActivity);
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        GQUA.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void warmUp() {
        GQUA.getInstance();
    }

    @Override
    public void trackEvent(Context context, String eventId, HashMap<String, String> parms) {
        GQUA.getInstance().event(context, eventId, parms);
    }

    @Override
    public void onApplicationCreate(Application application) {
        GQUA.getInstance().applicationOnCreate(application);
    }

    @Override
    public void uploadCrash(String s, HashMap<String, Object> hashMap) {
        GQUA.getInstance().crashUpload(s,hashMap);
    }
}
