/*
 * Declares the contract a concrete channel fills in: three event overloads, a boolean init,
 * Activity lifecycle and result callbacks, and two pay overloads. Only trackEvent has a body, and
 * that body is empty.
 */
package app.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class ChannelAdapter {
    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String value);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public abstract boolean init(Context context);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void pay(double value, double extra, int flag);

    public abstract void pay(double value, String name, int flag, double extra, int type);

    /**
     * A subclass need not override this, and calls to it do nothing unless one does.
     */
    public void trackEvent(Context context, String eventId, HashMap<String, String> params) {
    }
}
