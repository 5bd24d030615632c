package app.config.xml.model.core;

import app.config.xml.model.core.callback.BitmapLoader;
import app.config.xml.model.core.callback.ResultListener;
import app.config.xml.model.core.callback.ActivityResultHandler;
import app.config.xml.model.core.callback.AdStatistics;
import app.config.xml.model.core.callback.LifeCycleService;
import app.config.xml.model.core.callback.ModuleLoader;
import app.config.xml.model.core.callback.OrderParser;
import app.config.xml.model.core.callback.AdCallback;
import app.config.xml.model.core.callback.AdRequest;
import app.config.xml.model.core.callback.AdViewHandler;
import app.config.xml.model.core.callback.ConfigReader2;
import app.config.xml.model.core.callback.ActivityLifecycleListener;
import app.config.xml.model.core.callback.AdReporter;
import app.config.xml.model.core.callback.AdController;
import app.config.xml.model.core.callback.OrderRepository;
import app.config.xml.model.core.callback.AdSlot;
import app.config.xml.model.core.callback.SessionTimer;
import app.config.xml.model.core.callback.Logger2;
import app.config.xml.model.core.callback.StateHolder;
import app.config.xml.model.core.callback.ActivityCallback;
import app.config.xml.model.core.callback.AdListener;
import app.config.xml.model.core.callback.EventReporter;
import app.config.xml.model.core.callback.MainExecutor;
import app.config.xml.model.core.callback.AdManager2;
import app.config.xml.model.core.callback.AdAppContext;
import app.config.xml.model.core.callback.PrefsStore;
import app.config.xml.model.core.callback.AdCard;
import app.config.xml.model.core.callback.AssetConfigLoader;
import app.config.xml.model.core.callback.DelayedExecutor;

/**
 * Shared instances, each resolved once by type from the ActivityHolder registry.
 */
public class SplashAdHelper {
    /**
     * These initializers run once, in the order written, when SplashAdHelper is first initialized,
     * so ActivityHolder.INSTANCE must be able to resolve every type by then. If any lookup throws,
     * class initialization fails with ExceptionInInitializerError, and every later use of this
     * class fails with NoClassDefFoundError. Each field keeps the reference returned at that
     * moment and is never looked up again here.
     */
    public static ActivityCallback activityCallback = ActivityHolder.INSTANCE.get(ActivityCallback.class);
    /**
     * Whatever get returns, null included, is stored unchecked, so callers get that
     * value as it is.
     */
    public static EventReporter eventReporter = ActivityHolder.INSTANCE.get(EventReporter.class);
    public static MainExecutor mainExecutor = ActivityHolder.INSTANCE.get(MainExecutor.class);
    public static ActivityResultHandler activityResultHandler = ActivityHolder.INSTANCE.get(ActivityResultHandler.class);
    /**
     * None of these fields is final, so assigning one replaces the shared instance for every
     * caller that reads it afterwards.
     */
    public static AdManager2 adManager = ActivityHolder.INSTANCE.get(AdManager2.class);
    public static ActivityLifecycleListener activityLifecycleListener = ActivityHolder.INSTANCE.get(ActivityLifecycleListener.class);
    public static LifeCycleService lifeCycleService = ActivityHolder.INSTANCE.get(LifeCycleService.class);
    public static ModuleLoader moduleLoader = ActivityHolder.INSTANCE.get(ModuleLoader.class);
    public static AdAppContext adAppContext = ActivityHolder.INSTANCE.get(AdAppContext.class);
    public static AdSlot adSlot = ActivityHolder.INSTANCE.get(AdSlot.class);
    public static OrderRepository orderRepository = ActivityHolder.INSTANCE.get(OrderRepository.class);
    public static PrefsStore prefsStore = ActivityHolder.INSTANCE.get(PrefsStore.class);
    public static StateHolder stateHolder = ActivityHolder.INSTANCE.get(StateHolder.class);
    public static OrderParser orderParser = ActivityHolder.INSTANCE.get(OrderParser.class);
    public static AdCallback adCallback = ActivityHolder.INSTANCE.get(AdCallback.class);
    public static AdCard adCard = ActivityHolder.INSTANCE.get(AdCard.class);
    public static AdRequest adRequest = ActivityHolder.INSTANCE.get(AdRequest.class);
    public static AdReporter adReporter = ActivityHolder.INSTANCE.get(AdReporter.class);
    public static BitmapLoader bitmapLoader = ActivityHolder.INSTANCE.get(BitmapLoader.class);
    public static AssetConfigLoader assetConfigLoader = ActivityHolder.INSTANCE.get(AssetConfigLoader.class);
    public static DelayedExecutor delayedExecutor = ActivityHolder.INSTANCE.get(DelayedExecutor.class);
    public static AdController adController = ActivityHolder.INSTANCE.get(AdController.class);
    public static ResultListener resultListener = ActivityHolder.INSTANCE.get(ResultListener.class);
    public static AdViewHandler adViewHandler = ActivityHolder.INSTANCE.get(AdViewHandler.class);
    public static SessionTimer sessionTimer = ActivityHolder.INSTANCE.get(SessionTimer.class);
    public static Logger2 logger = ActivityHolder.INSTANCE.get(Logger2.class);
    public static AdStatistics adStatistics = ActivityHolder.INSTANCE.get(AdStatistics.class);
    public static ConfigReader2 configReader = ActivityHolder.INSTANCE.get(ConfigReader2.class);
    public static AdListener adListener = ActivityHolder.INSTANCE.get(AdListener.class);
    /**
     * LaunchConfig is resolved last, after every callback type above, through the same registry
     * lookup.
     */
    public static LaunchConfig launchConfig = ActivityHolder.INSTANCE.get(LaunchConfig.class);
}
