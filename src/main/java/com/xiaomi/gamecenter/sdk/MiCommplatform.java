/*
 * Central entry of the game SDK: a single instance plus static state that the other SDK classes
 * read. Init has to run first, from the Application. It stores the application, the app info and a
 * main-thread Handler, wires the connection, lifecycle, message, notice and anti-addiction
 * listeners to the shared instance, and submits the init tasks to the HyUtils executor. Login,
 * order reports and notices also go to that executor. UI work such as toasts and the crash notice
 * is posted to MainHandler.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.jar.watcher.SDKActivityLifeCycleManager;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.PatchRunner;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import com.yx.emls.mi.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** The SDK's front for the game: init, login, payment, and the state the SDK's parts share. */
public class MiCommplatform {
    public static final String EXTRA_CRASH_NOTICE = "crash_notice_status";
    public static final int VERSION = 1;

    public static String TAG = "MiCommplatform";
    public static final Object serviceLock = new Object();
    /**
     * volatile, so a write from a worker thread is seen on other threads without locking.
     */
    public static volatile boolean IS_LOGGED_IN;
    /**
     * A weak reference, so keeping the foreground activity here does not hold a finished activity
     * in memory.
     */
    public static WeakReference<Activity> foregroundActivity;
    public static SdkInitResult.CrashNotice crashNotice;
    /**
     * These two fields are replaced on every miLogin call, so only the latest login's activity and
     * listener are kept.
     */
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;
    public static Application sApplication;
    public static Handler MainHandler;
    public static MiAppInfo appInfo;

    /**
     * Built during class initialisation before the listener below, which receives it; swapping the
     * two lines would hand the listener null.
     */
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static final ActivityLifecycleListener LIFECYCLE_LISTENER = new ActivityLifecycleListener(INSTANCE);

    /**
     * volatile, so a value set on one thread is seen on others.
     */
    private volatile boolean touch;
    private MilinkAccountProps milinkAccountProps;

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** Called once from the Application: sets the SDK up for this game and starts the server init. */
    public static void Init(Application application, MiAppInfo info, OnInitProcessListener listener) {
        // getApplicationContext, getMiAppInfo and sendToastMsg read these fields, so they see null
        // until Init has run.
        sApplication = application;
        appInfo = info;
        // The handler is bound to the main looper, so showCrashNotice and sendToastMsg do their UI
        // work on the main thread whichever thread calls them.
        MainHandler = new Handler(Looper.getMainLooper());
        DataCollectFactory.getInstance().init(application, info);
        ReportData.init(application, info.getAppId(), SdkInfo.getAppVersion(application), SdkInfo.sdkVersion,
                SdkInfo.getAppVersion(application));
        ProtectionDialogManager.getInstance().setContext(application);
        SDKConnection.getInstance().setCallback(ProtectionDialogManager.getInstance());
        SDKConnection.getInstance().init(application, info);
        // The lifecycle manager is initialised with the application before the watcher is added to
        // it.
        SDKActivityLifeCycleManager.getInstance().init(application);
        SDKActivityLifeCycleManager.getInstance().addWatcher(LIFECYCLE_LISTENER);
        SDKMessageManager.getInstance().setListener(new MiFloatMessageListener(INSTANCE, application));
        SDKConnection.getInstance().getServiceClient().setClient(new CommplatformServiceClient(INSTANCE));
        NoticeManager.getInstance().setNoticeStatusListener(new NoticeTrackingListener(INSTANCE));
        MiAntiSDK.setStateCheckCallback(new RealNameVerifier(INSTANCE));
        new PatchRunner(new AppInfoStore(info.getAppId(), application), new UpdateReporter()).start();
        // Both init tasks run on the executor, not on the calling thread, so Init returns before
        // they finish.
        HyUtils.getExecutor().submit(new SdkInitTask(INSTANCE, application, info));
        HyUtils.getExecutor().submit(new SdkInitRunnable(INSTANCE, info, application));
        // The listener is called synchronously with an empty list and code 0 as soon as the tasks
        // are submitted; it does not wait for them.
        if (listener != null) {
            listener.finishInitProcess(new ArrayList<String>(), 0);
        }
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener, String extra) {
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        // The touch flag is set before the task is submitted, so it is already true when the task
        // starts.
        setTouch(true);
        // The login runs off the caller's thread with LoginType.AutoFirst, and the extra string is
        // passed through unchanged.
        HyUtils.getExecutor().submit(new ServiceLoginTask(activity, listener, LoginType.AutoFirst, extra));
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public boolean isTouch() {
        return touch;
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public MiAccountInfo getMiAccountInfo() {
        // Returns null before Init has set appInfo.
        return appInfo == null ? null : appInfo.getAccount();
    }

    public int getVersion() {
        return VERSION;
    }

    public MilinkAccountProps getMilinkAccountProps() {
        return milinkAccountProps;
    }

    /** The account id the service keeps for this game ("" when the service has none). */
    public String getFuidFromService() {
        IGameCenterSDK sdk = SDKConnection.getSdk();
        // A null SDK means there is no service connection. A RemoteException from the call also
        // yields "".
        if (sdk == null) {
            return "";
        }
        try {
            return sdk.getFuid();
        } catch (RemoteException e) {
            return "";
        }
    }

    /** The service refused the login of this game: tell the player. */
    public void sendToastMsg() {
        // Returns quietly when Init has not run, because there is then no handler or context for
        // the toast.
        if (MainHandler == null || sApplication == null) {
            return;
        }
        // Posting to the handler shows the toast on the main thread even when this is called from
        // a worker.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sApplication, R.string.gcsdk_login_refused, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        // Handed straight to SDKPaymentUtil.pay on the calling thread, unlike login and order
        // reports, which go to the executor.
        SDKPaymentUtil.pay(activity, buyInfo, listener);
    }

    /** The game reports an order it was paid for by its own means. */
    public void miReportOrder(MiReportOrder order) {
        // The report runs on the executor, so this method returns at once.
        HyUtils.getExecutor().submit(new ReportOrderRunnable(this, order));
    }

    /** After init: the fault notice, or else the notices of this game. */
    public void actionAppInit() {
        // Reads the static appInfo when the task is submitted; before Init, that value is null.
        HyUtils.getExecutor().submit(new FaultNoticeRunnable(this, appInfo));
    }

    public static void showCrashNotice(Activity activity, SdkInitResult.CrashNotice notice) {
        // MainHandler is null until Init runs, so calling this earlier throws. After Init it can
        // be called from any thread.
        MainHandler.post(new ShowCrashNoticeRunnable(activity, notice));
    }

    public static void displayCrashNotice(Activity activity, SdkInitResult.CrashNotice notice) {
        showForceInterceptActivity(activity, ForceInterceptActivity.class, notice);
    }

    public static void showForceInterceptActivity(Activity activity, Class<?> screen, SdkInitResult.CrashNotice notice) {
        Intent intent = new Intent(activity, screen);
        // Only the notice's status goes into the intent, under EXTRA_CRASH_NOTICE; the rest of the
        // notice is not passed.
        intent.putExtra(EXTRA_CRASH_NOTICE, notice.getStatus());
        // Started from the given activity, so the new screen opens in that activity's task.
        activity.startActivity(intent);
    }

    /** Whether the game-center service can be bound on this device. */
    public static boolean isSdkServiceExist(Context context) {
        // The action plus an explicit package limits the match to that one package. resolveService
        // gives null when no matching service is found there.
        Intent intent = new Intent(SDKConnection.ACTION_BIND).setPackage(DeviceInfo.SERVICE_PACKAGE);
        return context.getPackageManager().resolveService(intent, 0) != null;
    }
}
