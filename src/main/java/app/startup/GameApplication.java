/*
 * Application entry point. onCreate runs every SDK and service start step in a fixed order on the
 * main thread. Crash reporting starts first, then the shared context holder and both preference
 * stores, so that later steps which read AppContextHolder or PrefsStore find them ready.
 * startServices, startConfig and startStats each fetch a service from ActivityHolder.resumeHandled
 * by its interface class and drive its lifecycle calls. StatsManager records the start time only
 * after those three have run. Ads come last: GameAdHelper gets EventDispatcher as its provider,
 * then initSdk runs, then adNetwork is told the application was created.
 */
package app.startup;

import android.app.Application;

import ad.core.util.AdRuntime;
import ads.GameAdHelper;
import app.config.xml.model.core.ActivityHolder;
import app.crash.CrashClientImpl;
import app.config.xml.model.core.callback.IntentHandler;
import app.config.xml.model.core.callback.StatsLifecycleListener;
import app.ads.core.platform.AdReporter;
import app.init.startup.AppInitializer;
import app.mediation.banner.EventDispatcher;
import app.device.net.StatsManager;
import app.config.xml.model.core.callback.AdStatistics;
import app.net.client.auth.callback.listener.AdCard;
import app.service.callback.LifecycleCallback;
import app.service.callback.StartupCallback;
import app.util.Logger2;
import app.util.PrefsStore;
import app.util.PrefsUtils;
import com.ads.adapter.AdAdapter;
import com.uc.crashsdk.export.CrashApi;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiOauthProvider;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import ms.bz.bd.c.Pgl.Dispatcher;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.yx.emls.mi.R;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

/**
 * 应用入口：保存应用与页面，初始化存储，启动各服务
 */
public class GameApplication extends Application {

    public static final String TAG = "GameApplication";

    // 广告平台的网络适配器：转给聚合分发器（EventDispatcher），接收应用与游戏页面的生命周期
    public static final AdReporter adNetwork = new AdAdapter();

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before every other step, so the crash client is already in place while the rest
        // of start-up runs.
        CrashApi.createInstance(this, new CrashClientImpl());
        // Must come before the stores and services. DeviceInfo and ChannelInfo read their context
        // from this holder.
        AppContextHolder.getInstance().init(this);
        PrefsStore.init(this);
        PrefsUtils.init(this);
        Dispatcher.start(this);
        OneTrack.createInstance(this, new Configuration.Builder().setAppId(getPackageName()).build());
        MiAppInfo miAppInfo = new MiAppInfo();
        // The app id and key are read from this package's string resources, so they must be
        // defined there.
        miAppInfo.setAppId(getString(R.string.gcsdk_app_id));
        miAppInfo.setAppKey(getString(R.string.gcsdk_app_key));
        MiCommplatform.Init(this, miAppInfo, new MiOauthProvider().getInitListener());
        // The order matters: startup modules first, then payment, anti-addiction and ad-slot
        // configuration, then the stats services. The start time and pending events are handled
        // only after all three have finished.
        startServices();
        startConfig();
        startStats();
        StatsManager.getInstance().recordStartTime();
        StatsManager.getInstance().flushPendingEvents();
        ActivityHolder.INSTANCE.resumeHandled(AdStatistics.class).initPlugin();
        // Assigned before initSdk runs, so initSdk already sees EventDispatcher as the provider.
        GameAdHelper.adProvider = EventDispatcher.getInstance();
        GameAdHelper.initSdk(this);
        adNetwork.applicationOnCreate(this);
    }

    // 配置：支付 SDK 的生命周期、防沉迷桥（AdRuntime.controller）、广告位配置、运行时回调与监听的登记
    public void startConfig() {
        // The payment service gets onApplicationCreate before onInit, matching the order of the
        // application lifecycle.
        IntentHandler pay = ActivityHolder.INSTANCE.resumeHandled(IntentHandler.class);
        pay.onApplicationCreate(this);
        pay.onInit(this);
        try {
            AdRuntime.controller.bind(this);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        app.config.remote.AdActionHandler.loadConfig(this);
        AppInitializer.getInstance().init(this);
    }

    // 统计：注册表里的统计服务与渠道统计服务接上应用，各自加载插件并初始化
    public void startStats() {
        StatsLifecycleListener stats = ActivityHolder.INSTANCE.resumeHandled(StatsLifecycleListener.class);
        // Both services get attachBaseContext here, inside onCreate, using the base context that
        // Android has already attached. They then get onApplicationCreate, and their own init call
        // comes last.
        stats.attachBaseContext(this, getBaseContext());
        stats.onApplicationCreate(this);
        stats.initSdk(this);
        LifecycleCallback channels = ActivityHolder.INSTANCE.resumeHandled(LifecycleCallback.class);
        channels.attachBaseContext(this, getBaseContext());
        channels.onApplicationCreate(this);
        channels.init(this);
    }

    // 启动服务：先绑定完成回调，再加载模块
    public void startServices() {
        StartupCallback startup = ActivityHolder.INSTANCE.resumeHandled(StartupCallback.class);
        startup.onApplicationCreate(this);
        // The AdCard only logs when the modules finish. It is bound before init, so it is already
        // set when init starts loading modules.
        startup.bindCallback(new AdCard() {
            @Override
            public void onFinish() {
                Logger2.i(TAG, "startup modules loaded");
            }
        });
        startup.init(this);
    }
}
