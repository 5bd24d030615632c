/*
 * Passes the host's init, create, resume and pause callbacks straight to the matching methods of
 * the AgentManager singleton, so AgentManager sees activity events in the order the host delivers
 * them; onReady only touches the singleton, and the class keeps no state.
 */
package app.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.torletor.manager.AgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.config.xml.model.core.callback.ActivityLifecycleListener;

@ServiceImpl
public class AdActionHandler implements ActivityLifecycleListener {
    @Override
    public void onPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onInit(Context context) {
        // The given Context is not used here, because AgentManager.init() takes no arguments.
        AgentManager.getInstance().init();
    }

    @Override
    public void onCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onReady() {
        // Only makes sure the singleton has been created
        AgentManager.getInstance();
    }
}
