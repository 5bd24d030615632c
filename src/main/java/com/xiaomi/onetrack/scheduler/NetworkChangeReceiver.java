/*
 * On every broadcast it gets, it posts message 10 to the scheduler's Handler, so the network check
 * runs on that handler's thread instead of inside onReceive. The intent's action and contents are
 * ignored.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The ping scheduler's network receiver: it asks the scheduler to check the network.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final int MSG_CHECK_NETWORK = 10;

    public final UploadScheduler scheduler;

    public NetworkChangeReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(this.scheduler).sendEmptyMessage(MSG_CHECK_NETWORK);
    }
}
