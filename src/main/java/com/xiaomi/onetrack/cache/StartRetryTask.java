/*
 * Start-up task tied to a network-change receiver: it starts the receiver's retry handler and,
 * only when the network is connected, queues one delayed upload message for each of types 0, 1 and
 * 2. It posts directly to the handler rather than through scheduleTask, so it does not check for a
 * pending retry message. Failures are logged and swallowed.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.OneTrackControl;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class StartRetryTask implements Runnable {
    public final NetworkChangeReceiver owner;

    public StartRetryTask(NetworkChangeReceiver networkChangeReceiver) {
        this.owner = networkChangeReceiver;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.retryHandler.start();
        try {
            boolean isConnect = NetworkUtils.isNetworkConnected();
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{121, 55, 118, 88, 117, 78, 109, 57, 54, 89, 68, 116, 105, 80, 111, 61, 10}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 147) + isConnect);
            if (isConnect) {
                for (int i : new int[]{0, 1, 2}) {
                    int uploadInterval = OneTrackControl.getUploadInterval(i);
                    // Types that already have a pending message keep their existing schedule.
                    if (!this.owner.retryHandler.hasMessages(i)) {
                        this.owner.retryHandler.sendEmptyMessageDelayed(i, uploadInterval);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 227) + e);
        }
    }
}
