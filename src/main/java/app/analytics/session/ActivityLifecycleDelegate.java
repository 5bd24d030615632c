/*
 * Relays a host activity's lifecycle callbacks into a LifecycleRegistry and into ActivityHooks, so
 * the host can expose getLifecycle() while ad and tracking code react to the same events. The host
 * must call the dispatch methods from its matching callbacks in Android's order, since the
 * registry derives its state from each event in turn. Create also fires a tracker event and shows
 * the promo config. Resume and new intents both send their intent through handleDeeplink, which
 * copies extras and URI query values into AdManager's deeplink parameters.
 */
package app.analytics.session;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Set;

import app.config.remote.PromoConfig;
import app.analytics.core.ads.lifecycle.ActivityHooks;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.EventTracker;
import app.util.Logger2;
import app.analytics.platform.ads.AdManager;

public class ActivityLifecycleDelegate {
    /**
     * Holds the state that getLifecycle reports; it is bound to the owner passed to the
     * constructor.
     */
    public LifecycleRegistry registry;

    public ActivityLifecycleDelegate(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }

    /**
     * Updates the registry first, then lets ActivityHooks, the event tracker and PromoConfig act
     * on the activity; the saved-state bundle is not read.
     */
    public void dispatchCreate(Bundle bundle, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityHooks.dispatchCreate(activity);
        EventTracker.trackEvent(4);
        PromoConfig.getInstance().show(activity);
    }

    /**
     * Resume re-reads activity.getIntent(), so the same launch intent is parsed again on every
     * resume and its parameters are passed to AdManager each time.
     */
    public void dispatchResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityHooks.dispatchResume(activity);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 137));
        handleDeeplink(activity.getIntent());
    }

    public void dispatchPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityHooks.dispatchPause(activity);
    }

    /**
     * Stop, destroy and start only advance the registry (start also logs); no ActivityHooks call
     * is made for them.
     */
    public void dispatchStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void dispatchDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void dispatchStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 197));
    }

    /**
     * Leaves the registry alone because a new intent is not a lifecycle event; the delivered
     * intent, not activity.getIntent(), is the one parsed.
     */
    public void dispatchNewIntent(Activity activity, Intent intent) {
        ActivityHooks.dispatchNewIntent(activity, intent);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 24) + intent);
        handleDeeplink(intent);
    }

    public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        ActivityHooks.dispatchActivityResult(activity, requestCode, resultCode, intent);
    }

    public Lifecycle getLifecycle() {
        return this.registry;
    }

    /**
     * Shows the default ad only when the caller asks and AdManager's hide flag is not 1:
     * shouldShow true with flag 0 shows, while flag 1 or shouldShow false does nothing.
     */
    public void maybeShowAd(boolean shouldShow) {
        int hideAdFlag = AdManager.getInstance().getHideAdFlag();
        if (shouldShow && hideAdFlag != 1) {
            AdManager.getDefault().show();
        }
    }

    // Collects intent extras and URI query parameters as deeplink parameters
    public final void handleDeeplink(Intent intent) {
        // A null intent is ignored, so hosts may pass getIntent() without checking it first.
        if (intent == null) {
            return;
        }
        ComponentName componentName = intent.getComponent();
        // Only explicit intents count: one without a component, or whose class name does not
        // contain PromoConfig's package name, is skipped entirely.
        if (componentName != null) {
            String className = componentName.getClassName();
            if (className.contains(PromoConfig.getInstance().getPackageName())) {
                Bundle extras = intent.getExtras();
                // Bundle.EMPTY makes the loop below run zero times when there are no extras
                // instead of failing on null.
                if (extras == null) {
                    extras = Bundle.EMPTY;
                }
                HashMap<String, String> deeplinkParams = new HashMap<>();
                for (String key : extras.keySet()) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 73) + key + Base64DecryptUtils.decrypt(new byte[]{}, 202) + extras.get(key));

                    Object value = extras.get(key);
                    // Null values are dropped; others become strings, so an Integer 5 is stored as
                    // "5" and a Boolean true as "true".
                    if (value != null) {
                        if (value instanceof String) {
                            deeplinkParams.put(key, extras.getString(key));
                        } else if (value instanceof Long) {
                            deeplinkParams.put(key, String.valueOf(extras.getLong(key)));
                        } else if (value instanceof Integer) {
                            deeplinkParams.put(key, String.valueOf(extras.getInt(key)));
                        } else if (value instanceof Boolean) {
                            deeplinkParams.put(key, String.valueOf(extras.getBoolean(key)));
                        } else {
                            deeplinkParams.put(key, String.valueOf(extras.get(key)));
                        }
                    }
                }
                // Query parameters are added after extras, so a key present in both ends with the
                // URI value: extras {a=1} and a URI ending ?a=x&b=y give {a=x, b=y}. For a
                // repeated query key only the first value is kept.
                Uri data = intent.getData();
                if (data != null) {
                    Set<String> queryParameterNames = data.getQueryParameterNames();
                    for (String key : queryParameterNames) {
                        String queryParameter = data.getQueryParameter(key);
                        deeplinkParams.put(key, queryParameter);
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 66) + key + Base64DecryptUtils.decrypt(new byte[]{}, 25) + queryParameter);
                    }
                }
                // When nothing was collected AdManager is not called, leaving any parameters it
                // already holds in place.
                if (deeplinkParams.size() > 0) {
                    AdManager.getInstance().setDeeplinkParams(deeplinkParams);
                }
            }
        }
    }

    public void release() {
    }
}
