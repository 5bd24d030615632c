/*
 * Defines the analytics operations a statistics backend offers: events, counted values, in-app
 * economy records, level progress, page and lifecycle callbacks, an OpenGL context and user
 * sign-in. Every concrete subclass must implement the abstract methods. The methods with empty
 * bodies are optional hooks that do nothing unless overridden, so callers can invoke them on any
 * backend.
 */
package app.stats.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class StatsProvider {

    public abstract boolean init(Context context);

    /**
     * The three event overloads differ only in the extra data they carry: none, a single label, or
     * a map of string values.
     */
    public abstract void event(Context context, String id);

    public abstract void event(Context context, String stringID, String label);

    public abstract void event(Context context, String id, HashMap<String, String> value);

    /**
     * This hook and the ones following it have empty bodies, so a backend that does not override
     * them ignores real-time uploads, crash uploads and common or custom parameters.
     */
    public void realTimeUpload(String id, HashMap<String, Object> map) {
    }

    public void crashUpload(String stringId, HashMap<String, Object> map) {
    }

    public void trackCommonParameter(Map<String, Object> commonParams) {
    }

    public void trackCustomParameter(String customParams) {
    }

    public void setFirstLaunchEvent(Context context, List<String> eventList) {
    }

    public abstract void eventValue(Context context,
                                    String stringID, HashMap<String, String> value, int acc);

    public abstract void use(String item, int num, double price);

    public abstract void buy(String item, int num, double price);

    public abstract void setDebugMode(boolean isDebug);

    /**
     * pay and bonus each have two overloads: one takes amounts only, the other also names an item
     * with its amount and price, and both take an int source.
     */
    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String item, int amount, double price, int source);

    public abstract void bonus(double coin, int source);

    public abstract void bonus(String item, int amount, double price, int source);

    public void setAccountId(String id) {
    }

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level,String value);

    public abstract void failLevel(String level,String value);

    public abstract void setPlayerLevel(int level);

    /**
     * Page start and end are optional and do nothing by default, unlike the activity callbacks
     * below.
     */
    public void onPageStart(String currentpage) {
    }

    public void onPageEnd(String currentpage) {
    }

    /**
     * The activity and application lifecycle callbacks are abstract, so every backend must accept
     * them even when it has nothing to do.
     */
    public abstract void onCreate(Activity activity);

    public abstract void applicationOnCreate(Application application);

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity,int requestCode,int resultCode,Intent data);

    public abstract void setOpenGLContext(GL10 gl10);

    /**
     * Sign-in comes in a form with only a uid and one that also names a provider, while sign-off
     * takes no id.
     */
    public abstract void profileSignIn(String uid);

    public abstract void profileSignIn(String provider, String uid);

    public abstract void profileSignOff();
}
