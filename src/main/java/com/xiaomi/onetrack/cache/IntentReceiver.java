/*
 * Does no work on the receiving thread; each intent is passed, together with this receiver, to an
 * IntentActionTask queued on TaskExecutor.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * The event cache's receiver: its two actions ask for an upload.
 */
public class IntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new IntentActionTask(this, intent));
    }
}
