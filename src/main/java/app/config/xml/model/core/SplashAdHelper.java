/*
 * Gathers thirty collaborator objects into public static fields so other code can reach them
 * without passing references around. Each field is filled during class initialization by one call
 * to ActivityHolder.INSTANCE.resumeHandled with the field's own type. The whole set is therefore
 * looked up together the first time any member of SplashAdHelper is touched, running top to bottom
 * in declaration order, and nothing here refreshes the fields afterward.
 */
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
     * These initializers run inside static class initialization, so an exception thrown by any
     * lookup aborts initialization of SplashAdHelper. Later access to any of its fields then fails
     * with NoClassDefFoundError instead of retrying the lookups.
     */
    public static ActivityCallback activityCallback = ActivityHolder.INSTANCE.resumeHandled(ActivityCallback.class);
    public static EventReporter eventReporter = ActivityHolder.INSTANCE.resumeHandled(EventReporter.class);
    public static MainExecutor mainExecutor = ActivityHolder.INSTANCE.resumeHandled(MainExecutor.class);
    public static ActivityResultHandler activityResultHandler = ActivityHolder.INSTANCE.resumeHandled(ActivityResultHandler.class);
    /**
     * Fields are public and not final, so any caller may overwrite one; such a write replaces only
     * that field and changes neither the registry nor the other fields.
     */
    public static AdManager2 adManager = ActivityHolder.INSTANCE.resumeHandled(AdManager2.class);
    public static ActivityLifecycleListener activityLifecycleListener = ActivityHolder.INSTANCE.resumeHandled(ActivityLifecycleListener.class);
    public static LifeCycleService lifeCycleService = ActivityHolder.INSTANCE.resumeHandled(LifeCycleService.class);
    public static ModuleLoader moduleLoader = ActivityHolder.INSTANCE.resumeHandled(ModuleLoader.class);
    public static AdAppContext adAppContext = ActivityHolder.INSTANCE.resumeHandled(AdAppContext.class);
    public static AdSlot adSlot = ActivityHolder.INSTANCE.resumeHandled(AdSlot.class);
    public static OrderRepository orderRepository = ActivityHolder.INSTANCE.resumeHandled(OrderRepository.class);
    public static PrefsStore prefsStore = ActivityHolder.INSTANCE.resumeHandled(PrefsStore.class);
    /**
     * Code that reads these fields while this class is still initializing, for example from inside
     * one of these lookups, sees null for every field declared further down, because fields are
     * assigned strictly in declaration order.
     */
    public static StateHolder stateHolder = ActivityHolder.INSTANCE.resumeHandled(StateHolder.class);
    public static OrderParser orderParser = ActivityHolder.INSTANCE.resumeHandled(OrderParser.class);
    public static AdCallback adCallback = ActivityHolder.INSTANCE.resumeHandled(AdCallback.class);
    public static AdCard adCard = ActivityHolder.INSTANCE.resumeHandled(AdCard.class);
    public static AdRequest adRequest = ActivityHolder.INSTANCE.resumeHandled(AdRequest.class);
    public static AdReporter adReporter = ActivityHolder.INSTANCE.resumeHandled(AdReporter.class);
    public static BitmapLoader bitmapLoader = ActivityHolder.INSTANCE.resumeHandled(BitmapLoader.class);
    public static AssetConfigLoader assetConfigLoader = ActivityHolder.INSTANCE.resumeHandled(AssetConfigLoader.class);
    /**
     * The reference is captured once. If the registry later yields a different object for this
     * type, the field keeps the earlier one until something reassigns it.
     */
    public static DelayedExecutor delayedExecutor = ActivityHolder.INSTANCE.resumeHandled(DelayedExecutor.class);
    public static AdController adController = ActivityHolder.INSTANCE.resumeHandled(AdController.class);
    public static ResultListener resultListener = ActivityHolder.INSTANCE.resumeHandled(ResultListener.class);
    public static AdViewHandler adViewHandler = ActivityHolder.INSTANCE.resumeHandled(AdViewHandler.class);
    public static SessionTimer sessionTimer = ActivityHolder.INSTANCE.resumeHandled(SessionTimer.class);
    public static Logger2 logger = ActivityHolder.INSTANCE.resumeHandled(Logger2.class);
    public static AdStatistics adStatistics = ActivityHolder.INSTANCE.resumeHandled(AdStatistics.class);
    public static ConfigReader2 configReader = ActivityHolder.INSTANCE.resumeHandled(ConfigReader2.class);
    public static AdListener adListener = ActivityHolder.INSTANCE.resumeHandled(AdListener.class);
    /**
     * LaunchConfig is declared in this package rather than the imported callback package, but it
     * is resolved the same way. As the last initializer, it runs only after every lookup above has
     * completed.
     */
    public static LaunchConfig launchConfig = ActivityHolder.INSTANCE.resumeHandled(LaunchConfig.class);
}
