/*
 * Declares the hooks that an application and its activities forward to a channel service: two
 * application start steps, four activity transitions, and init and ensureInstance.
 * GameApplication.startStats calls attachBaseContext, onApplicationCreate and init, in that order.
 */
package app.service.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 生命周期服务：应用与页面的生命周期回调
 */
public interface LifecycleCallback {

    void attachBaseContext(Application application, Context context);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void init(Context context);

    void ensureInstance();
}
