/*
 * createInstance builds a tracker for a Configuration, and only on the very first call it also
 * starts the shared cache, store, receivers, config refresh and upload scheduler. The track
 * methods read the foreground state on the calling thread and hand the rest to TaskExecutor.
 * There, EventPayload builds the common JSON, the params are merged in, and the result is queued
 * into EventCache as a ReportEvent or, for ads, an EventBatch. Each instance keeps its own
 * Configuration, TrackInfo and hook, and the static field only remembers the first instance
 * created.
 */
package com.xiaomi.onetrack;

import android.app.ActivityManager;
import android.content.Context;

import com.xiaomi.onetrack.api.EventData;
import com.xiaomi.onetrack.api.LogUploader;
import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.cache.LocalLogStore;
import com.xiaomi.onetrack.cache.NetworkPolicy;
import com.xiaomi.onetrack.config.GlobalConfigManager;
import com.xiaomi.onetrack.event.ReportEvent;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventPayload;
import com.xiaomi.onetrack.event2.ReceiverRegistrar;
import com.xiaomi.onetrack.model.EventBatch;
import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.storage.EventStore;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.TrackInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK's front: the host creates an instance with its Configuration, then tracks events through it. Events
 * are built and cached off the caller's thread, and uploaded in batches.
 */
public class OneTrack {
    private static final String TAG = "OneTrack";

    /** Lets the host mark the events that may carry the advertising id. */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    /** What tracks: the app itself, a plugin of it, or an SDK inside it. */
    public enum Mode {
        APP("app"), PLUGIN("plugin"), SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        NOT_CONNECTED("NONE"), WIFI("WIFI"), ETHERNET("ETHERNET"), MOBILE_2G("2G"), MOBILE_3G("3G"),
        MOBILE_4G("4G"), MOBILE_5G("5G"), UNKNOWN("UNKNOWN");

        private final String name;

        NetType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Written once, under the class lock, by the first successful createInstance; it is volatile
     * so that getInstance on other threads sees it without locking.
     */
    private static volatile OneTrack instance;

    private final Configuration configuration;
    /**
     * Passed into every payload this instance builds.
     */
    private final TrackInfo trackInfo = new TrackInfo();
    /**
     * Volatile because executor tasks read it while the host may set it from another thread; a
     * task uses the hook that is current when the task runs, not the one current when track was
     * called.
     */
    private volatile IEventHook eventHook;

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    /** Starts the parts all instances share: cache, ping store, receivers, config refresh and uploaders. */
    private static void start(Context context, Configuration configuration) {
        // AppContext is initialised first because the next line and the init calls read its
        // context; only the first instance's configuration ever reaches it.
        AppContext.init(context, configuration);
        Context appContext = AppContext.getContext();
        EventCache.init(appContext);
        EventStore.init(appContext);
        ReceiverRegistrar.init(appContext);
        GlobalConfigManager.schedule();
        // The returned objects are discarded; these calls bring the singletons up during start.
        NetworkPolicy.getInstance();
        UploadScheduler.getInstance();
    }

    /**
     * An instance that tracks under the given configuration (the app, or an SDK inside it, each with its own app
     * id). The first call, in Application.onCreate, also starts the SDK.
     */
    public static OneTrack createInstance(Context context, Configuration configuration) {
        // The object is built outside the lock, so every call returns a new instance even when one
        // is already registered.
        OneTrack oneTrack = new OneTrack(configuration);
        synchronized (OneTrack.class) {
            // The check and the start share one synchronized block, so two racing first calls
            // cannot start the shared parts twice. instance is assigned only after start returns,
            // so a start that throws leaves it null and the next call tries again.
            if (instance == null) {
                start(context, configuration);
                instance = oneTrack;
            }
        }
        return oneTrack;
    }

    /** The first instance created (the app's), or null before any. */
    public static OneTrack getInstance() {
        return instance;
    }

    public static void setDebugMode(boolean on) {
        Logger2.setDebug(on);
    }

    /** Also writes the SDK's log lines to daily files, which uploadLocalLogs hands to the host. */
    public static void setLocalLogEnabled(boolean on) {
        LocalLogStore.setEnabled(on);
    }

    public static void uploadLocalLogs(LogUploader uploader) {
        LocalLogStore.upload(uploader);
    }

    public void setEventHook(IEventHook hook) {
        this.eventHook = hook;
    }

    /** The signed-in user, sent with each event from now on. */
    public void login(String uuid, String uuidType) {
        AppInfo.setUuid(uuid, uuidType);
    }

    /**
     * Records an event of the host app: the common properties plus params.
     */
    public void track(String eventName, Map<String, Object> params) {
        track(eventName, params, false);
    }

    /**
     * Records an ad event under the configuration's ad app id. The monitor URLs it carries in params (an array
     * under the event's ad-data keys) are kept apart, one a row, and pinged.
     */
    public void trackAdEvent(String eventName, Map<String, Object> params) {
        track(eventName, params, true);
    }

    private void track(String eventName, Map<String, Object> params, boolean isAd) {
        // Read before the task is queued, so the flag reflects the app's state when the event
        // happened rather than when the task runs.
        boolean background = isBackground();
        // Everything from here runs on TaskExecutor; any failure is logged and the event dropped,
        // never thrown back to the caller.
        TaskExecutor.execute(() -> {
            try {
                JSONObject event = EventPayload.buildEvent(eventName, configuration, eventHook, trackInfo, background, isAd);
                // Ad events are filed under the ad app id and all others under the app id; either
                // one is an empty string if the builder never set it.
                record(isAd ? configuration.getAdEventAppId() : configuration.getAppId(), eventName, event, params, isAd);
            } catch (Exception e) {
                Logger2.error(TAG, "track " + eventName + " failed", e);
            }
        });
    }

    /**
     * Records an event on behalf of the app and user that eventData names.
     */
    public void track(EventData eventData, Map<String, Object> params) {
        boolean background = isBackground();
        TaskExecutor.execute(() -> {
            try {
                JSONObject event = EventPayload.buildApiEvent(eventData, configuration, eventHook, trackInfo, background, false);
                // The app id comes from eventData, not from this instance's configuration.
                record(eventData.getAppId(), eventData.getEventName(), event, params, false);
            } catch (Exception e) {
                Logger2.error(TAG, "track " + eventData.getEventName() + " failed", e);
            }
        });
    }

    private static void record(String appId, String eventName, JSONObject event, Map<String, Object> params,
            boolean isAd) throws Exception {
        // Params are written after the common properties, so a param with the same key replaces
        // the built value; JSONObject.wrap turns maps, collections and arrays into their JSON
        // forms.
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                event.put(param.getKey(), JSONObject.wrap(param.getValue()));
            }
        }
        // Both record kinds carry the host's app identifier next to the app id the caller chose.
        String appKey = AppContext.getAppIdentifier();
        EventCache.getInstance().enqueueInsert(isAd ? new EventBatch(appId, appKey, eventName, event.toString())
                : new ReportEvent(appId, appKey, eventName, event.toString()));
    }

    private static boolean isBackground() {
        // getMyMemoryState fills in this process's importance, where a larger number means less
        // important. Anything above IMPORTANCE_VISIBLE counts as background, so a foreground or
        // visible process is treated as foreground and a perceptible one as background.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
