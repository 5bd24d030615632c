/*
 * Declares callbacks for an activity's create, resume and pause, plus an init that takes a context
 * and a ready signal with no arguments.
 */
package app.config.xml.model.core.callback;

import android.app.Activity;
import android.content.Context;

public interface ActivityLifecycleListener {
    void onPause(Activity activity);

    void onInit(Context context);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onReady();
}
