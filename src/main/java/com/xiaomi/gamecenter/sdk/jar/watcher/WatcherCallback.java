/*
 * Resume and pause arrive twice, first as the activity and then as its class name; onExit comes
 * when the last tracked activity is gone.
 */
package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

/** What the SDK follows of the game's activities. */
public interface WatcherCallback {
    void onResumed(String activityName);

    void onActivityResumed(Activity activity);

    void onExit();

    void onActivityPaused(Activity activity);

    void onPaused(String activityName);
}
