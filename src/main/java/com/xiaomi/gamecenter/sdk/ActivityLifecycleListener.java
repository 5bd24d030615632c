/*
 * Receives activity lifecycle and exit callbacks from the watcher and passes them on to the float
 * window, message, connection and dialog singletons. On resume, it attaches the float and message
 * overlays to the activity and records it in MiCommplatform.foregroundActivity. It can also open
 * the force-intercept screen for a stored crash notice. On pause, it dismisses the timeout dialog
 * and pauses the connection and the float window. On exit, it releases the UI managers and hands
 * the disconnect to a background executor through DisconnectRunnable.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.WatcherCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import java.lang.ref.WeakReference;

public class ActivityLifecycleListener implements WatcherCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;

    public ActivityLifecycleListener(MiCommplatform miCommplatform) {
        this.commPlatform = miCommplatform;
    }

    @Override
    public void onResumed(String str) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When PatchProxy reports the call as supported, the method returns and none of the body
        // below runs. The other hooked methods in these files use the same guard.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.getInstance().attach(activity);
        MiMsgManager.getInstance().attach(activity);
        // The activity is stored as a WeakReference, so the static field does not keep a finished
        // activity reachable. SdkInitRunnable reads this field to decide whether it can show a
        // crash notice right away.
        MiCommplatform.foregroundActivity = new WeakReference<>(activity);
        // An activity whose local class name equals the decoded constant is skipped. Any other
        // activity gets the intercept only when SdkInitRunnable has stored a crash notice with
        // status 1. A null notice short-circuits before getStatus is called.
        if (!activity.getLocalClassName().equals(HexDecryptUtils.decrypt(new byte[0], 47)) && MiCommplatform.crashNotice != null && MiCommplatform.crashNotice.getStatus() == 1) {
            MiCommplatform.showForceInterceptActivity(activity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
        }
    }

    @Override
    public void onExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiAntiSDK.setActivity(null);
        SDKMessageManager.getInstance().release();
        MiFloatManager.getInstance().destroy();
        FloatMenuManager.getInstance().release();
        // The disconnect runs on the HyUtils executor, not the calling thread, and
        // DisconnectRunnable holds MiCommplatform.serviceLock while it runs. The UI managers above
        // are released synchronously first.
        HyUtils.getExecutor().submit(new DisconnectRunnable(commPlatform));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 198, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ProtectionDialogManager.getInstance().dismissTimeoutDialog();
        SDKConnection.getInstance().pause();
        MiFloatManager.getInstance().pause();
    }

    @Override
    public void onPaused(String str) {
    }
}
