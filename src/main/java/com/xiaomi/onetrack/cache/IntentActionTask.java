/*
 * Runnable that reacts to a broadcast intent. For either of two matching actions it logs, asks
 * NetworkPolicy to schedule a task and requests an upload from UploadScheduler; any other action
 * is ignored.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class IntentActionTask implements Runnable {

    public final IntentReceiver receiver;
    public final Intent intent;

    public IntentActionTask(IntentReceiver intentReceiver, Intent intent) {
        this.receiver = intentReceiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = this.intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 8)) || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 204))) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 44));
            // The task type is 0 when the action equals a third compared string and 2 otherwise.
            NetworkPolicy.getInstance().scheduleTask(action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 128)) ? 0 : 2, false);
            UploadScheduler.getInstance().requestUpload();
        }
    }
}
