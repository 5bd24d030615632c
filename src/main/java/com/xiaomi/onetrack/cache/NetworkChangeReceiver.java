/*
 * Bound to one NetworkRetryHandler; every broadcast, whatever its intent, queues a StartRetryTask
 * on TaskExecutor and hands it this receiver, whose public retryHandler field the task can reach.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * The uploader's network receiver: on a change it (re)starts the upload messages.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public final NetworkRetryHandler retryHandler;

    public NetworkChangeReceiver(NetworkRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new StartRetryTask(this));
    }
}
