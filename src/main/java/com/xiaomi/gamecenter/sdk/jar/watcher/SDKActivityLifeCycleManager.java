/*
 * Registers itself once per Application as its activity lifecycle callback and keeps its own list
 * of live activities. Created activities are added and destroyed ones removed; each time the list
 * becomes empty every watcher gets onExit. Resume and pause go to each watcher twice, first with
 * the activity and then with its class name, and resume also hands the activity to MiAntiSDK.
 * finishAllActivities finishes every tracked activity.
 */
package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the game's activities for the SDK: the anti-addiction SDK gets the resumed one, the watchers get
 * resume and pause, and onExit when the last activity is gone.
 */
public class SDKActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static final SDKActivityLifeCycleManager INSTANCE = new SDKActivityLifeCycleManager();

    /**
     * Copy-on-write, so addWatcher may run while a lifecycle callback is looping over the
     * watchers.
     */
    private final List<WatcherCallback> watchers = new CopyOnWriteArrayList<>();
    /**
     * Only activities created after init are listed, because the callbacks are registered there.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    private SDKActivityLifeCycleManager() {
    }

    public static SDKActivityLifeCycleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        // Passing the same Application again does nothing, so callbacks are not registered twice;
        // a different Application clears the list before registering.
        if (application != app) {
            application = app;
            activities.clear();
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addWatcher(WatcherCallback watcher) {
        // A watcher already in the list (by equals) is not added again, so each watcher gets each
        // event once.
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    public void finishAllActivities() {
        // Loops over a copy, so the list may change while activities are being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MiAntiSDK.setActivity(activity);
        for (WatcherCallback watcher : watchers) {
            watcher.onActivityResumed(activity);
            watcher.onResumed(activity.getClass().getName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (WatcherCallback watcher : watchers) {
            watcher.onActivityPaused(activity);
            watcher.onPaused(activity.getClass().getName());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        // onExit fires every time the list drops to empty, so destroying the last activity and
        // later creating new ones can trigger it again.
        if (activities.isEmpty()) {
            for (WatcherCallback watcher : watchers) {
                watcher.onExit();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
