/*
 * Sends application and activity lifecycle calls, and named events, to every ChannelAdapter loaded
 * by reflection from ADAPTERS. The expected order is applicationAttachBaseContext (loads the
 * adapters and sets the context), then applicationOnCreate, then init, which starts each adapter
 * once. event and the activity methods loop over whatever adapters loaded, so with none loaded
 * they do nothing. Resume and pause are also passed to EventManager for play-time tracking,
 * whether or not any adapter loaded.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.Logger2;

/**
 * 渠道统计：把应用与页面的生命周期和事件分发给各渠道统计插件，页面的前后台也计入游戏时长
 */
public class LifecycleDispatcher {

    public static final String TAG = "LifecycleDispatcher";

    /** 渠道统计插件的类名：不在包里的跳过 */
    public static final String[] ADAPTERS = {
            "com.dralavo.UmengEventReporter",
    };

    /**
     * Created lazily, under the class lock, by getInstance.
     */
    private static LifecycleDispatcher instance;

    /**
     * Filled only by applicationAttachBaseContext. The list is not synchronized, and every
     * dispatch method iterates it directly.
     */
    public final List<ChannelAdapter> adapters = new ArrayList<>();
    public Context context;
    public boolean initialized = false;

    public static synchronized LifecycleDispatcher getInstance() {
        if (instance == null) {
            instance = new LifecycleDispatcher();
        }
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        context = application;
        // Adapters load only once. A second call only replaces the context.
        if (!adapters.isEmpty()) {
            return;
        }
        for (String name : ADAPTERS) {
            try {
                Class<?> c = Class.forName(name);
                // A class that exists but is not a ChannelAdapter is skipped without a log entry.
                // A missing class, or one that cannot be instantiated, is logged and skipped.
                if (ChannelAdapter.class.isAssignableFrom(c)) {
                    adapters.add((ChannelAdapter) c.newInstance());
                }
            } catch (ReflectiveOperationException e) {
                Logger2.w(TAG, "no adapter " + name);
            }
        }
    }

    public void applicationOnCreate(Application application) {
        context = application;
    }

    public void init() {
        // Runs only once; later calls return at once. If the context has not been set yet, the
        // call does nothing and leaves initialized false, so it can be called again after
        // applicationOnCreate.
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        for (ChannelAdapter adapter : adapters) {
            adapter.init(context);
        }
    }

    public void event(String eventName, HashMap<String, String> params) {
        for (ChannelAdapter adapter : adapters) {
            // Each adapter gets its own copy of params, so an adapter that changes the map affects
            // neither the caller nor the other adapters. A null params becomes an empty map.
            adapter.event(context, eventName, params == null ? new HashMap<String, String>() : new HashMap<>(params));
        }
    }

    public void activityOnCreate(Activity activity) {
        for (ChannelAdapter adapter : adapters) {
            adapter.onCreate(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (ChannelAdapter adapter : adapters) {
            adapter.onResume(activity);
        }
        // 回到前台：时长开始计（→ UsageTracker.onResume）
        EventManager.getManager().dispatchResume();
    }

    public void activityOnPause(Activity activity) {
        for (ChannelAdapter adapter : adapters) {
            adapter.onPause(activity);
        }
        // 离开前台：本段时长记入（→ UsageTracker.onPause）
        EventManager.getManager().dispatchPause();
    }

    public void activityOnDestroy(Activity activity) {
        for (ChannelAdapter adapter : adapters) {
            adapter.onDestroy(activity);
        }
    }
}
