/*
 * Queues event uploads on a dedicated background thread through a process-wide singleton. Callers
 * pass a message type to SchedulerHandler.schedule. If a message of that type is already queued,
 * schedule leaves it alone; otherwise it posts one after the interval OneTrackControl gives for
 * that type. When a message runs, type 10 checks connectivity and, if connected, posts type 0 one
 * second later; every other type calls UploadTask.uploadPendingEvents. The constructor also
 * registers a broadcast receiver built around this instance, which only happens if AppContext
 * supplies a context at the first getInstance call.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.config.OneTrackControl;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

/**
 * 数据上传调度器
 */
public class UploadScheduler {
    private static final String TAG = null;

    /**
     * Message type that triggers a connectivity check instead of an upload; any other what value
     * runs the upload directly.
     */
    private static final int MSG_CHECK_NETWORK = 10;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile UploadScheduler sInstance;
    private SchedulerHandler handler;
    private BroadcastReceiver receiver = new NetworkChangeReceiver(this);

    private UploadScheduler() {
        // The thread must be started before its looper is read, since a HandlerThread only has a
        // looper once running; every message then runs one at a time on this thread, not the
        // caller's.
        HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 118));
        thread.start();
        handler = new SchedulerHandler(thread.getLooper());
        registerActionReceiver(AppContext.getContext());
    }

    /**
     * 返回调度器的Handler
     */
    public static SchedulerHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    public void requestUpload() {
        // Type 0 takes the upload branch of handleMessage; if a type 0 message is already waiting,
        // this call adds nothing.
        handler.schedule(0);
    }

    public static UploadScheduler getInstance() {
        if (sInstance == null) {
            synchronized (UploadScheduler.class) {
                if (sInstance == null) {
                    sInstance = new UploadScheduler();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册广播接收器
     */
    private void registerActionReceiver(Context context) {
        // Without a context no receiver is registered, so no broadcasts reach it for the life of
        // the singleton.
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 229));

            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            // Registration failures are only logged; scheduling through requestUpload still works.
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 157) + e);
        }
    }

    /**
     * 处理事件上传的Handler, 静态, 避免内存泄漏
     */
    public static final class SchedulerHandler extends Handler {

        public SchedulerHandler(Looper looper) {
            super(looper);
        }


        /**
         * Example: schedule(0) with nothing queued posts type 0 after the type 0 interval; a
         * second call before that fires only logs, so repeated requests never push the pending
         * upload later.
         */
        public void schedule(int msgType) {
            // 如果已经有上传任务在排队, 那么直接退出
            if (!hasMessages(msgType)) {
                // 拿到上传时间间隔
                long timeInterval = OneTrackControl.getUploadInterval(msgType);
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 13) + msgType + Base64DecryptUtils.decrypt(new byte[]{}, 68) + timeInterval);
                scheduleMessage(msgType, timeInterval);
            } else {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 137) + msgType);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 158) + msg.what);
            // Example: a type 10 message on a connected network posts type 0 with a 1000 ms delay,
            // which then runs uploadPendingEvents; when offline nothing further is posted.
            if (msg.what == MSG_CHECK_NETWORK) {
                boolean connected = NetworkUtils.isNetworkConnected();
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 155) + connected);
                // 网络可用时延迟1秒触发上传
                if (connected) {
                    scheduleMessage(0, 1000L);
                }
            } else {
                UploadTask.uploadPendingEvents();
            }
        }

        public void cancelAll() {
            // A null token clears every pending message and callback of this handler, both uploads
            // and network checks.
            removeCallbacksAndMessages(null);
        }

        private void scheduleMessage(int msgType, long ms) {
            // Removing first makes the new delay replace any pending message of the same type
            // instead of queuing a second one.
            removeMessages(msgType);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 217) + msgType + Base64DecryptUtils.decrypt(new byte[]{}, 186) + ms);
            sendEmptyMessageDelayed(msgType, ms);
        }
    }
}
