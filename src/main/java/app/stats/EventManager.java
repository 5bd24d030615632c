/*
 * Routes event and init calls to the LifecycleDispatcher instance and fans pause, stop, resume and
 * a destroy signal out to every UsageTracker in its map. The constructor seeds that map with one
 * tracker at key 0. The manager is obtained through the base class's getInstance with this class,
 * and saveCount writes a single integer to PrefsStore.
 */
package app.stats;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;

import app.util.Logger2;
import app.util.PrefsStore;
import app.config.remote.PromoConfig;

public class EventManager extends app.base.AdActionHandler {
    /**
     * A put with an existing key replaces the earlier tracker, so each key holds one tracker at a
     * time.
     */
    public final HashMap<Integer, UsageTracker> handlers = new HashMap();

    public EventManager() {
        this.handlers.put(0, new UsageTracker());
    }

    public void event(String event, HashMap<String, String> values) {
        LifecycleDispatcher.getInstance().event(event, values);
    }

    /**
     * The cast succeeds only if the base lookup returns an EventManager for this class.
     */
    public static EventManager getManager() {
        return (EventManager) app.base.AdActionHandler.getInstance(EventManager.class);
    }

    public void init() {
        LifecycleDispatcher.getInstance().init();
    }

    public void dispatchPause() {
        if (this.handlers.size() > 0) {
            // Trackers are visited in HashMap order, which need not match the order their keys
            // were added.
            for (UsageTracker tracker : this.handlers.values()) {
                tracker.onPause();
            }
        }
    }

    public void saveCount(int hashCode) {
        // Uses one fixed preference key, so each call overwrites the value stored by the previous
        // one.
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[0], 113), hashCode);
    }

    public void dispatchStop() {
        if (this.handlers.size() > 0) {
            for (UsageTracker tracker : this.handlers.values()) {
                tracker.onStop();
            }
        }
    }

    // Notifies the trackers only when the configured activity is the one shown.
    public void onActivityChanged(Activity act) {
        // A null activity, a different class name or an empty map skips both the log and the
        // calls. TextUtils.equals also treats two null names as equal.
        if (act != null && TextUtils.equals(act.getLocalClassName(), PromoConfig.getInstance().getActivityName()) && this.handlers.size() > 0) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[0], 193), Base64DecryptUtils.decrypt(new byte[0], 238));
            for (UsageTracker tracker : this.handlers.values()) {
                // Trackers get onDestroy from this activity-change path, not from a lifecycle
                // destroy callback.
                tracker.onDestroy();
            }
        }
    }

    public void dispatchResume() {
        if (this.handlers.size() > 0) {
            for (UsageTracker tracker : this.handlers.values()) {
                tracker.onResume();
            }
        }
    }
}
