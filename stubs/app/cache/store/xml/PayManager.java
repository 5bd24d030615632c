// Stand-in for the pay SDK's manager (an outside billing SDK, not part of this project). The app hands it its
// lifecycle; it keeps the application, the context it was started with and the activity in front. It takes no
// payment: nothing here can mark an order paid.
package app.cache.store.xml;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class PayManager {

    private static final PayManager instance = new PayManager();

    public Application application;
    public Context context;
    public Activity activity;
    public Intent lastIntent;

    public static PayManager getInstance() {
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
    }

    public void activityOnPause(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.lastIntent = data;
    }

    public void activityOnNewIntent(Intent intent) {
        this.lastIntent = intent;
    }
}
