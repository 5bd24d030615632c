/*
 * Declares hooks for the application's attach and create, for an activity's create, resume, pause,
 * results and new intents, and for init and warm-up. ActivityHooks calls the activity hooks, and
 * ConfigServiceMap registers AdCard as the implementation.
 */
package app.config.xml.model.core.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public interface IntentHandler {
    void onActivityPause(Activity activity);

    void onInit(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onAttachBaseContext(Application application, Context context);

    void onWarmUp();

    void onActivityNewIntent(Intent intent);

    void onApplicationCreate(Application application);
}
