/*
 * Drives record uploads as messages on a looper: each message's what is an upload type passed to
 * NetworkPolicy.flushRecords, and a failed flush arms a single backoff retry message. scheduleTask
 * queues at most one pending message per type, and does nothing while a retry is pending, so
 * backoff wins over normal scheduling. The constructor registers a network-change receiver whose
 * callbacks are delivered on this handler's thread.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.config.OneTrackControl;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkRetryHandler extends Handler {
    private static final String TAG = null;
    private static final int SHORT_INTERVAL = 5000;
    private static final int LONG_INTERVAL = 15000;
    private static final int MAX_INTERVAL = 1200000;
    private final int MSG_RETRY = 1000;
    private final int BASE_DELAY = 10000;
    private final int MAX_DELAY = 1200000;
    /**
     * Backoff delay shared by handleMessage and retry; it starts at BASE_DELAY and is reset there
     * after a successful retry flush.
     */
    private int currentDelay = BASE_DELAY;
    private AtomicBoolean registered = new AtomicBoolean(false);
    private BroadcastReceiver receiver;

    public NetworkRetryHandler(Looper looper) {
        super(looper);
        // The receiver is built with this handler and registered right away, so construction needs
        // an available AppContext to receive broadcasts.
        this.receiver = new NetworkChangeReceiver(this);
        registerReceiver(AppContext.getContext());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // While uploads are disabled, not ready or paused, the message is dropped and not
        // requeued, so nothing runs until something schedules it again.
        if (!OneTrackControl.isEnabled() || !OneTrackControl.isReady() || OneTrackControl.isPaused()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 75) + OneTrackControl.isEnabled() + Base64DecryptUtils.decrypt(new byte[]{}, 157) + OneTrackControl.isReady()
                    + HexDecryptUtils.decrypt(new byte[]{}, 134) + OneTrackControl.isPaused());
            return;
        }
        if (msg.what == this.MSG_RETRY) {
            retry();
            return;
        }
        // Any what other than MSG_RETRY is treated as an upload type.
        boolean allowed = NetworkPolicy.getInstance().flushRecords(msg.what);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 137) + allowed
                + HexDecryptUtils.decrypt(new byte[]{}, 37) + msg.what);
        if (!allowed) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 76));
            // Only one retry may be pending, so repeated failures of several types do not stack
            // retries.
            if (!hasMessages(MSG_RETRY)) {
                sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 46) + currentDelay);
            }
        }
    }

    // Doubles the retry delay up to the maximum while the upload keeps failing.
    private void retry() {
        // Retries always flush type 2; with a doubling delay the sequence runs 10000, 20000, 40000
        // and so on up to 640000, then 1280000, which is capped to 1200000.
        if (!NetworkPolicy.getInstance().flushRecords(2)) {
            removeMessages(MSG_RETRY);
            currentDelay *= 2;
            if (currentDelay > MAX_DELAY) {
                currentDelay = MAX_DELAY;
            }
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 60) + currentDelay);
            sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
        } else {
            // A successful flush restores the short base delay for the next failure and schedules
            // no further retry.
            currentDelay = BASE_DELAY;
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 31));
        }
    }

    public static AtomicBoolean getRegistered(NetworkRetryHandler networkRetryHandler) {
        return networkRetryHandler.registered;
    }

    /**
     * With a null context no receiver is registered and the handler only uploads when messages are
     * posted to it.
     */
    private void registerReceiver(final Context context) {
        if (context == null) {
            return;
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 251));
            // Passing this handler as the scheduler makes receiver callbacks run on this handler's
            // looper rather than the main thread.
            context.registerReceiver(receiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 4) + e);
        }
    }

    private void scheduleDelayed(int type, long delayedTime) {
        // Removing first keeps at most one queued message per type, so the newest delay replaces
        // any older one.
        removeMessages(type);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 195) + type + HexDecryptUtils.decrypt(new byte[]{}, 185) + delayedTime);
        sendEmptyMessageDelayed(type, delayedTime);
    }

    public void scheduleTask(int type, boolean immediate) {
        if (hasMessages(MSG_RETRY)) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 244) + type);
            return;
        }
        // An immediate request cancels the pending message and reposts it with zero delay;
        // otherwise an already pending message keeps its original time.
        if (immediate) {
            removeMessages(type);
        }
        if (!hasMessages(type)) {
            long uploadInterval = immediate ? 0L : OneTrackControl.getUploadInterval(type);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 186) + type + Base64DecryptUtils.decrypt(new byte[]{}, 36) + uploadInterval);
            scheduleDelayed(type, uploadInterval);
        }
    }

    public void start() {
        // Start work runs on the executor, off this handler's looper.
        TaskExecutor.execute(new HandlerStartTask(this));
    }
}
