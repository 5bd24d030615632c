/*
 * Keeps one binding to the game-center service for the whole process and lets any caller block
 * until the handshake is done. connect() takes the monitor, returns at once when sdk is already
 * set, starts a bind only when no attempt is pending, and then waits on the shared connectLatch
 * outside the lock. The service-connection classes reach the private state through the static
 * accessors: they read the context, app info and client id, set sdk through setSdk, and hand
 * failures to handleConnectFailure. init must run before connect(), which otherwise returns -1.
 * Timeout and final-failure callbacks run on the main looper; connected runs on whatever thread
 * calls setSdk.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The binding to the game-center service. connect() binds (once), shows the timeout state after
 * {@link #CONNECT_TIMEOUT} ms, and waits for SdkServiceConnection/ConnectServiceTask to finish the handshake.
 * A failed handshake is retried once; after that the Callback is told the connection failed.
 */
public class SDKConnection {
    public static final String ACTION_BIND = "com.xiaomi.gamecenter.sdk.BIND_SERVICE";
    /**
     * Milliseconds after bindService before the Callback hears onTimeout; the task only notifies
     * and leaves the bind running.
     */
    static final long CONNECT_TIMEOUT = 10000;
    /**
     * Seconds, not milliseconds, that a connect() caller blocks on the latch; with the 10 000 ms
     * timeout, onTimeout fires 20 s before the caller gives up.
     */
    static final long CONNECT_WAIT = 30;
    static final long RETRY_DELAY = 2000;
    /**
     * With a value of 1, one failed handshake is retried and the second is final; retries is
     * compared against it and is reset by afterLogin and after the final failure.
     */
    static final int MAX_RETRY = 1;

    public interface Callback {
        void connected(IGameCenterSDK sdk);

        void onConnectFailed();

        void onTimeout();

        void onTimeoutCanceled();
    }

    private static final SDKConnection INSTANCE = new SDKConnection();

    /**
     * Drawn once when the singleton is created, so it stays the same for the life of the process;
     * handed out through getClientId.
     */
    private final String clientId = UUID.randomUUID().toString();
    private final ServiceClient serviceClient = new ServiceClient();
    /**
     * Bound to the main looper, so timeout and failure callbacks reach the game on the UI thread
     * whichever thread connects.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reads callback when it runs, not when it is posted, so a callback set after bind() still
     * hears the timeout.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onTimeout();
            }
        }
    };
    private Context context;
    private MiAppInfo appInfo;
    /**
     * Set through setSdk and cleared by unbind; it is volatile because connectService and getSdk
     * read it without the lock.
     */
    private volatile IGameCenterSDK sdk;
    private volatile Callback callback;
    /**
     * One latch per bind attempt: a count of 1 means an attempt is pending, 0 means it is over,
     * and the next connect() then starts a new bind.
     */
    private CountDownLatch connectLatch;
    private SdkServiceConnection serviceConnection;
    /**
     * True only while bindService has accepted the intent, so unbind calls unbindService at most
     * once per successful bind.
     */
    private boolean bound;
    private int retries;

    private SDKConnection() {
    }

    public static SDKConnection getInstance() {
        return INSTANCE;
    }

    public void init(Context context, MiAppInfo appInfo) {
        // Only the application context is kept, so this singleton never holds an activity beyond
        // its life.
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ServiceClient getServiceClient() {
        return serviceClient;
    }

    /** Binds to the service if needed and waits for the handshake: 0 when connected, -1 otherwise. */
    public static int connect() {
        return INSTANCE.connectService();
    }

    /**
     * Example: the first caller finds no latch, creates one and binds; a second caller arriving
     * while the count is still 1 skips bind and waits on the same latch; once that attempt ends
     * with sdk still null, the next caller binds again.
     */
    private int connectService() {
        CountDownLatch latch;
        synchronized (this) {
            if (sdk != null) {
                return 0;
            }
            if (context == null) {
                return -1;
            }
            if (connectLatch == null || connectLatch.getCount() == 0) {
                connectLatch = new CountDownLatch(1);
                if (!bind()) {
                    return -1;
                }
            }
            latch = connectLatch;
        }
        // The wait runs outside the monitor, so handleConnectFailure and retryConnection, which
        // lock the same object, are not blocked by a waiting caller.
        try {
            // The result of await is not used: only sdk decides, so a timeout, an interrupt or a
            // finished but failed attempt all return -1.
            latch.await(CONNECT_WAIT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller still sees it; the method then returns
            // by the same sdk check.
            Thread.currentThread().interrupt();
        }
        return sdk != null ? 0 : -1;
    }

    /**
     * One SdkServiceConnection is reused across attempts, and the timeout is armed before
     * bindService so it covers the whole handshake. When bindService refuses, the timeout is
     * withdrawn, the failure logged and the latch released, so waiting callers return -1 at once
     * instead of after 30 s.
     */
    private synchronized boolean bind() {
        if (serviceConnection == null) {
            serviceConnection = new SdkServiceConnection(this);
        }
        Intent intent = new Intent(ACTION_BIND).setPackage(DeviceInfo.SERVICE_PACKAGE);
        handler.postDelayed(timeoutTask, CONNECT_TIMEOUT);
        bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            handler.removeCallbacks(timeoutTask);
            onServiceConnectFailed();
            connectLatch.countDown();
        }
        return bound;
    }

    public static IGameCenterSDK getSdk() {
        return INSTANCE.sdk;
    }

    public static Context getContext(SDKConnection connection) {
        return connection.context;
    }

    public static MiAppInfo getAppInfo(SDKConnection connection) {
        return connection.appInfo;
    }

    public static String getClientId(SDKConnection connection) {
        return connection.clientId;
    }

    public static CountDownLatch getConnectLatch(SDKConnection connection) {
        return connection.connectLatch;
    }

    /**
     * connected is sent only for a non-null sdk, so clearing it is silent; the callback runs on
     * the calling thread.
     */
    public static void setSdk(SDKConnection connection, IGameCenterSDK sdk) {
        connection.sdk = sdk;
        Callback callback = connection.callback;
        if (sdk != null && callback != null) {
            callback.connected(sdk);
        }
    }

    /** A failed handshake: retry once after a pause, then tell the Callback. */
    public static void handleConnectFailure(SDKConnection connection) {
        // With MAX_RETRY 1: the first failure sets retries to 1 and posts SdkRetryTask 2000 ms
        // later; the second finds 1, sets it back to 0 and posts onConnectFailed, so the next
        // round again gets one retry.
        synchronized (connection) {
            if (connection.retries < MAX_RETRY) {
                connection.retries++;
                connection.handler.postDelayed(new SdkRetryTask(connection), RETRY_DELAY);
                return;
            }
            connection.retries = 0;
        }
        connection.handler.post(new Runnable() {
            @Override
            public void run() {
                Callback callback = connection.callback;
                if (callback != null) {
                    callback.onConnectFailed();
                }
            }
        });
    }

    /**
     * Under the monitor the old binding and sdk are dropped and a new latch is set before binding,
     * so a connect() arriving meanwhile waits on the new attempt.
     */
    public static void retryConnection(SDKConnection connection) {
        synchronized (connection) {
            connection.unbind();
            connection.connectLatch = new CountDownLatch(1);
            connection.bind();
        }
    }

    /**
     * sdk is cleared even when nothing was bound, so getSdk returns null after any disconnect.
     */
    private synchronized void unbind() {
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        sdk = null;
    }

    /**
     * Unlike pause, this also tells the Callback, so the game can take down the timeout state.
     */
    public void cancelConnectTimeout() {
        handler.removeCallbacks(timeoutTask);
        if (callback != null) {
            callback.onTimeoutCanceled();
        }
    }

    /** The game went to the background: no timeout state is shown over it. */
    public void pause() {
        handler.removeCallbacks(timeoutTask);
    }

    public void disconnect() {
        handler.removeCallbacks(timeoutTask);
        unbind();
    }

    /** A login went through: the connection has its retry back. */
    public synchronized void afterLogin() {
        retries = 0;
    }

    public void onAppInfoInitFailed() {
        Logger.e(MiCommplatform.TAG, "service refused the app info of appId " + (appInfo == null ? null : appInfo.getAppId()));
    }

    public void onConnectError(ErrorInfo errorInfo) {
        Logger.e(MiCommplatform.TAG, "service refused the connection: " + errorInfo);
    }

    public void onServiceConnectFailed() {
        Logger.e(MiCommplatform.TAG, "game-center service unreachable");
    }
}
