/*
 * Forwards every application and activity lifecycle callback of IntentHandler to the PayManager
 * singleton, one call per callback with the arguments passed through unchanged. It holds no state
 * of its own, so the order and meaning of calls are whatever PayManager expects.
 */
package app.cache.store.xml;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.config.xml.model.core.callback.IntentHandler;

@ServiceImpl
public class AdCard implements IntentHandler {

    @Override
    public void onActivityPause(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onInit(Context context) {
        PayManager.getInstance().init(context);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {
        PayManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onWarmUp() {
        // Only fetches the singleton, which forces it to be created ahead of the first real
        // callback.
        PayManager.getInstance();
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onApplicationCreate(Application application) {
        PayManager.getInstance().applicationOnCreate(application);
    }

}
