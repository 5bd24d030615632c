/*
 * Serves ServiceClient.Client requests for the SDK by delegating to static helpers: the service
 * version, the activity to treat as foreground, closing all SDK activities and dispatching named
 * actions. Every method first hands its arguments to PatchProxy with its own index, from 200 to
 * 203. When a patch reports isSupported, the method returns at once, so the body below runs only
 * when no patch handles the call.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.SDKActivityLifeCycleManager;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;

public class CommplatformServiceClient implements ServiceClient.Client {
  // Hotfix hook: when a patch is installed, PatchProxy runs it instead of the method body.
  public static ChangeQuickRedirect changeQuickRedirect;

  public final MiCommplatform platform;

  public CommplatformServiceClient(MiCommplatform platform) {
    this.platform = platform;
  }

  @Override
  public long getServiceVersionCode() {
    // A supported patch's result comes back as an Object and is unboxed from Long.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 200, new Class[0],
        long.class);
    if (result.isSupported) {
      return (Long) result.result;
    }
    // Reads the version through the application context held by MiCommplatform, not through any
    // activity.
    return DeviceInfo.getServiceVersionCode(MiCommplatform.getApplicationContext());
  }

  @Override
  public Activity getForeGroundActivity() {
    boolean isDestroy = false;
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 201, new Class[0],
        Activity.class);
    if (result.isSupported) {
      return (Activity) result.result;
    }
    Activity activity = MiAntiSDK.getTopActivity();
    if (activity == null) {
      return null;
    }
    // Activity.isDestroyed exists only from API 17, so on older releases isDestroy stays false and
    // only isFinishing decides.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      isDestroy = activity.isDestroyed();
    }
    if (activity == null || activity.isFinishing() || isDestroy) {
      // A finishing or destroyed top activity is replaced by MiCommplatform.sLoginActivity, which
      // is returned as it stands.
      activity = MiCommplatform.sLoginActivity;
    }
    return activity;
  }

  @Override
  public void finishAllActivities() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 202, new Class[0], void.class).isSupported) {
      return;
    }
    SDKActivityLifeCycleManager.getInstance().finishAllActivities();
  }

  @Override
  public void action(Context context, String action, String params) {
    if (PatchProxy.proxy(new Object[]{context, action, params}, this, changeQuickRedirect, false, 203,
        new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
      return;
    }
    ContextUtils.handleAction(context, action, params);
  }
}
