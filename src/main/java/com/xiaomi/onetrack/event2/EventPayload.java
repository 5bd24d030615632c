/*
 * Holds one tracked event (app id and key, session, type, two times and a JSON extras object) and
 * assembles the JSON properties sent with events. Instances come either from Builder, whose values
 * the private constructor copies, or from the no-argument constructor followed by setters. isValid
 * accepts a payload only when extras holds two required keys and both app id and app key are
 * non-empty. buildEvent, buildEventWithPlugin and buildApiEvent each fill a fresh JSONObject under
 * the property names in Keys. They add device identifiers only for foreground events, and pick
 * GAID or IMEI and OAID by whether the build or configuration is international.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventData;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.EncodeUtil;
import com.xiaomi.onetrack.util.IdProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.TrackInfo;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload {
    private static final String TAG = null;

    /**
     * Priority levels are plain ints ordered from low to high; no method in this class reads them.
     */
    public static final int PRIORITY_LOW = 0;
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_HIGH = 2;
    private long timestamp;
    private String appId;
    private String appKey;
    private String sessionId;
    /**
     * eventType is an unconstrained int: neither the builder nor the setter checks it against the
     * priority constants or any range.
     */
    private int eventType;
    /**
     * extraTime is kept apart from timestamp; this class only stores it and returns it.
     */
    private long extraTime;
    /**
     * extras is held by reference, so later changes the caller makes to the same JSONObject show
     * up in this payload and in isValid.
     */
    private JSONObject extras;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The setters return this so calls can be chained. Any field left unset keeps its default: 0
     * for the numbers and null for the strings and extras. A payload with null extras, app id or
     * app key fails isValid.
     */
    public static class Builder {
        private long timestamp;

        private String appId;
        private String appKey;
        private String sessionId;

        private int eventType;
        private JSONObject extras;
        private long extraTime;

        /**
         * These static accessors let the private EventPayload constructor read builder fields;
         * each returns the field unchanged.
         */
        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getAppKey(Builder builder) {
            return builder.appKey;
        }

        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }

        public static int getEventType(Builder builder) {
            return builder.eventType;
        }

        public static JSONObject getExtras(Builder builder) {
            return builder.extras;
        }

        public static long getExtraTime(Builder builder) {
            return builder.extraTime;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setExtraTime(long extraTime) {
            this.extraTime = extraTime;
            return this;
        }

        public Builder setEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Each call creates a new payload from the builder's current values, so changing the
         * builder later does not alter payloads already built. Payloads built from one builder
         * share the same extras object.
         */
        public EventPayload build() {
            return new EventPayload(this);
        }
    }

    /**
     * Copies all seven builder fields; the payload keeps no reference to the builder itself.
     */
    private EventPayload(Builder builder) {
        timestamp = Builder.getTimestamp(builder);
        appId = Builder.getAppId(builder);
        appKey = Builder.getAppKey(builder);
        sessionId = Builder.getSessionId(builder);
        eventType = Builder.getEventType(builder);
        extras = Builder.getExtras(builder);
        extraTime = Builder.getExtraTime(builder);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getEventType() {
        return eventType;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public long getExtraTime() {
        return extraTime;
    }

    /**
     * 校验事件是否有效
     */
    public boolean isValid() {
        // Returns true only when extras is non-null, has both decoded keys, and appId and appKey
        // are neither null nor empty. For example, appKey "" gives false even with complete
        // extras. An exception thrown while checking is logged and also yields false.
        try {
            return extras != null
                    && extras.has(Base64DecryptUtils.decrypt(new byte[]{}, 248))
                    && extras.has(Base64DecryptUtils.decrypt(new byte[]{}, 176))
                    && !TextUtils.isEmpty(appId)
                    && !TextUtils.isEmpty(appKey);
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 150), e);
        }
        return false;
    }

    /**
     * All fields start at their defaults, so isValid returns false until extras, appId and appKey
     * are set.
     */
    public EventPayload() {

    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    /**
     * JSON property names, decoded once when this nested class is initialised and shared by every
     * builder method below. The fields are public and not final, so reassigning one changes the
     * name used by every later payload.
     */
    public static class Keys {
        public static String eventName = HexDecryptUtils.decrypt(new byte[]{}, 45);
        public static String imei = Base64DecryptUtils.decrypt(new byte[]{}, 104);
        public static String oaid = Base64DecryptUtils.decrypt(new byte[]{}, 60);
        public static String altDeviceId = HexDecryptUtils.decrypt(new byte[]{}, 222);
        public static String gaid = Base64DecryptUtils.decrypt(new byte[]{}, 117);
        public static String deviceDetail = HexDecryptUtils.decrypt(new byte[]{}, 100);
        public static String providedId = HexDecryptUtils.decrypt(new byte[]{}, 190);
        public static String hardwareInfo = Base64DecryptUtils.decrypt(new byte[]{}, 60);
        public static String platform = HexDecryptUtils.decrypt(new byte[]{}, 149);
        public static String osName = Base64DecryptUtils.decrypt(new byte[]{}, 64);
        public static String productName = HexDecryptUtils.decrypt(new byte[]{}, 54);
        public static String region = Base64DecryptUtils.decrypt(new byte[]{}, 68);
        public static String versionInfo = Base64DecryptUtils.decrypt(new byte[]{}, 49);
        public static String appId = Base64DecryptUtils.decrypt(new byte[]{}, 27);
        public static String sdkVersion = Base64DecryptUtils.decrypt(new byte[]{}, 239);
        public static String appVersion = Base64DecryptUtils.decrypt(new byte[]{}, 38);
        public static String channel = HexDecryptUtils.decrypt(new byte[]{}, 142);
        public static String timestamp = HexDecryptUtils.decrypt(new byte[]{}, 48);
        public static String buildType = HexDecryptUtils.decrypt(new byte[]{}, 212);
        public static String netType = Base64DecryptUtils.decrypt(new byte[]{}, 185);
        public static String systemType = HexDecryptUtils.decrypt(new byte[]{}, 127);
        public static String pluginId = Base64DecryptUtils.decrypt(new byte[]{}, 208);
        public static String libVersion = Base64DecryptUtils.decrypt(new byte[]{}, 184);
        public static String uuid = HexDecryptUtils.decrypt(new byte[]{}, 19);
        public static String uuidType = HexDecryptUtils.decrypt(new byte[]{}, 231);
        public static String processName = Base64DecryptUtils.decrypt(new byte[]{}, 150);
        public static String mode = Base64DecryptUtils.decrypt(new byte[]{}, 53);
        public static String packageName = HexDecryptUtils.decrypt(new byte[]{}, 134);
        public static String debug = HexDecryptUtils.decrypt(new byte[]{}, 195);
        public static String trackState = HexDecryptUtils.decrypt(new byte[]{}, 101);
        public static String deviceTag = HexDecryptUtils.decrypt(new byte[]{}, 200);
        public static String isAdEvent = HexDecryptUtils.decrypt(new byte[]{}, 21);
        public static String isBackground = HexDecryptUtils.decrypt(new byte[]{}, 12);
        public static String eventFlag = Base64DecryptUtils.decrypt(new byte[]{}, 44);
        public static String source = HexDecryptUtils.decrypt(new byte[]{}, 216);
        // The key of the ad-monitor URL array: hidden in the build this SDK came from, not known here.
        public static String extraData = "";
    }

    /**
     * 构造打点事件
     *
     * @param eventName 事件名称
     * @param configuration 配置信息
     * @param hook 钩子函数
     */
    public static JSONObject buildEvent(String eventName,
                                        Configuration configuration,
                                        OneTrack.IEventHook hook,
                                        TrackInfo trackInfo,
                                        boolean isBackground,
                                        boolean isAd) throws JSONException {
        // Passes an empty plugin id, so for foreground events putPluginId falls back to
        // configuration.getPluginId().
        return buildEventWithPlugin(eventName, configuration, hook, "", trackInfo, isBackground, isAd);
    }

    public void setExtraTime(long extraTime) {
        this.extraTime = extraTime;
    }

    /**
     * 构造打点事件
     *
     * @param eventName 事件名称
     * @param configuration 配置信息
     * @param hook 钩子函数
     */
    public static JSONObject buildEventWithPlugin(String eventName,
                                                  Configuration configuration,
                                                  OneTrack.IEventHook hook,
                                                  String pluginId,
                                                  TrackInfo trackInfo,
                                                  boolean isBackground,
                                                  boolean isAd) throws JSONException {
        // A new object on every call; nothing is cached, so identifiers and device values are read
        // again each time.
        JSONObject info = new JSONObject();
        Context context = AppContext.getContext();
        info.put(Keys.eventName, eventName);
        // Background events skip this whole block: no IMEI, OAID, GAID, provided id, plugin id,
        // uuid or process name is added, and isBackground is written as true at the end.
        if (!isBackground) {
            // A region reported by the device build takes precedence.
            // configuration.isInternational() is consulted only when DeviceInfo reports no build
            // region.
            if (DeviceInfo.hasBuildRegion() ? DeviceInfo.isInternationalBuild() : configuration.isInternational()) {
                // GAID is added only when a hook exists, that hook marks this event name as
                // recommended, and the GAID found is non-empty. With a null hook no GAID is sent.
                if (hook != null && hook.isRecommendEvent(eventName)) {
                    String gaId = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaId)) {
                        info.put(Keys.gaid, gaId);
                    }
                }
            } else {
                // The domestic branch writes imei and oaid without checking them. JSONObject.put
                // with a null value removes the key instead of storing it, so a null identifier
                // leaves its key absent.
                String imei = DeviceUtil.getImei(context);
                info.put(Keys.imei, imei);
                info.put(Keys.oaid, OaidHelper.getInstance().getOaid(context));
            }
            info.put(Keys.providedId, IdProvider.getInstance().getId());
            // A non-empty pluginId argument wins over the configured plugin id.
            putPluginId(info, configuration, pluginId);
            putAuxIds(info, context);
            info.put(Keys.processName, DeviceInfo.getProcessName());
        }

        info.put(Keys.hardwareInfo, DeviceUtil.getHardwareInfo());
        info.put(Keys.platform, DeviceUtil.getPlatform());
        info.put(Keys.osName, Base64DecryptUtils.decrypt(new byte[]{}, 26));
        info.put(Keys.productName, DeviceInfo.getProductName());
        info.put(Keys.region, DeviceInfo.getRegion());
        info.put(Keys.versionInfo, DeviceInfo.getVersionInfo());

        info.put(Keys.sdkVersion, AppContext.getSdkVersion());
        // Uses the wall-clock time at build time, unlike buildApiEvent, which keeps the event's
        // own timestamp.
        info.put(Keys.timestamp, System.currentTimeMillis());
        info.put(Keys.buildType, DeviceInfo.getBuildType());
        info.put(Keys.netType, NetworkUtils.getNetType(context).toString());
        info.put(Keys.systemType, DeviceInfo.getSystemType());
        info.put(Keys.libVersion, HexDecryptUtils.decrypt(new byte[]{}, 137));
        // Ad events carry the ad-specific app id from configuration and other events the regular
        // one; isAdEvent records which case applied.
        if (isAd) {
            info.put(Keys.appId, configuration.getAdEventAppId());
        } else {
            info.put(Keys.appId, configuration.getAppId());
        }
        info.put(Keys.isAdEvent, isAd);

        info.put(Keys.appVersion, AppContext.getAppVersion());
        // A null or empty configured channel falls back to a fixed decoded default, so the channel
        // key is always written.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel() : HexDecryptUtils.decrypt(new byte[]{}, 16);
        info.put(Keys.channel, channel);
        // A null mode defaults to APP, so the mode key is always present.
        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP;
        info.put(Keys.mode, mode.getType());
        // The package name is passed through EncodeUtil.encode before it is stored.
        info.put(Keys.packageName, EncodeUtil.encode(AppInfo.getPackageName()));
        // The debug key appears only in debug mode. Otherwise it is absent rather than false.
        if (Logger2.debugMode) {
            info.put(Keys.debug, true);
        }
        // trackInfo must be non-null; a null value throws NullPointerException here.
        info.put(Keys.trackState, trackInfo.getTrackState());
        info.put(Keys.deviceTag, DeviceUtil.getDeviceTag());
        info.put(Keys.isBackground, isBackground);

        return info;
    }

    /**
     * 构造打点事件
     */
    public static JSONObject buildApiEvent(EventData eventData,
                                           Configuration configuration,
                                           OneTrack.IEventHook hook,
                                           TrackInfo trackInfo,
                                           boolean isBackground,
                                           boolean isAd) throws JSONException {
        // Follows the same steps as buildEventWithPlugin, but takes the name, timestamp, app id,
        // channel and uuid from eventData. It also adds a source key that the other builders do
        // not write.
        JSONObject info = new JSONObject();
        Context context = AppContext.getContext();
        info.put(Keys.eventName, eventData.getEventName());
        if (!isBackground) {
            if (DeviceInfo.hasBuildRegion() ? DeviceInfo.isInternationalBuild() : configuration.isInternational()) {
                if (hook != null && hook.isRecommendEvent(eventData.getEventName())) {
                    String gaId = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaId)) {
                        info.put(Keys.gaid, gaId);
                    }
                }
            } else {
                String imei = DeviceUtil.getImei(context);
                info.put(Keys.imei, imei);
                info.put(Keys.oaid, OaidHelper.getInstance().getOaid(context));
            }
            info.put(Keys.providedId, IdProvider.getInstance().getId());
            // Always uses the configured plugin id; this path has no per-call override.
            info.put(Keys.pluginId, configuration.getPluginId());
            // uuid and uuidType are written as a pair only when both are non-empty. If either is
            // missing, neither key is added.
            if (!TextUtils.isEmpty(eventData.getUuid()) && !TextUtils.isEmpty(eventData.getUuidType())) {
                info.put(Keys.uuid, eventData.getUuid());
                info.put(Keys.uuidType, eventData.getUuidType());
            }
            info.put(Keys.processName, DeviceInfo.getProcessName());
        }

        info.put(Keys.isAdEvent, isAd);

        info.put(Keys.hardwareInfo, DeviceUtil.getHardwareInfo());
        info.put(Keys.platform, DeviceUtil.getPlatform());
        info.put(Keys.osName, Base64DecryptUtils.decrypt(new byte[]{}, 62));
        info.put(Keys.productName, DeviceInfo.getProductName());
        info.put(Keys.region, DeviceInfo.getRegion());
        info.put(Keys.versionInfo, DeviceInfo.getVersionInfo());

        info.put(Keys.sdkVersion, AppContext.getSdkVersion());
        // Keeps the event's recorded time, so an event built later still reports when it happened.
        info.put(Keys.timestamp, eventData.getTimestamp());
        info.put(Keys.buildType, DeviceInfo.getBuildType());
        info.put(Keys.netType, NetworkUtils.getNetType(context).toString());
        info.put(Keys.systemType, DeviceInfo.getSystemType());
        info.put(Keys.libVersion, Base64DecryptUtils.decrypt(new byte[]{}, 108));
        // The app id comes from eventData whatever isAd is; here isAd only sets isAdEvent.
        info.put(Keys.appId, eventData.getAppId());
        info.put(Keys.appVersion, AppContext.getAppVersion());
        // Falls back to a decoded default when eventData has no channel.
        String channel = !TextUtils.isEmpty(eventData.getChannel()) ? eventData.getChannel() : HexDecryptUtils.decrypt(new byte[]{}, 79);
        info.put(Keys.channel, channel);
        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP;
        info.put(Keys.mode, mode.getType());
        info.put(Keys.packageName, EncodeUtil.encode(AppInfo.getPackageName()));
        if (Logger2.debugMode) {
            info.put(Keys.debug, true);
        }
        info.put(Keys.trackState, trackInfo.getTrackState());
        info.put(Keys.deviceTag, DeviceUtil.getDeviceTag());
        info.put(Keys.isBackground, isBackground);
        // Only API-built events carry this source value, which sets them apart from buildEvent
        // output.
        info.put(Keys.source, Base64DecryptUtils.decrypt(new byte[]{}, 140));

        return info;
    }

    /**
     * Applies the same pairing rule as buildApiEvent, with both values read from AppInfo. When
     * either value is empty, no uuid keys are written.
     */
    private static void putAuxIds(JSONObject extras, Context context) throws JSONException {
        String uuid = AppInfo.getUuid();
        String uuidType = AppInfo.getUuidType();
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(uuidType)) {
            extras.put(EventPayload.Keys.uuid, uuid);
            extras.put(EventPayload.Keys.uuidType, uuidType);
        }
    }

    /**
     * Always writes the pluginId key. An empty or null argument falls back to the configuration's
     * value, and if that is null, put removes the key.
     */
    private static void putPluginId(JSONObject extras, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            extras.put(EventPayload.Keys.pluginId, pluginId);
        } else {
            extras.put(EventPayload.Keys.pluginId, configuration.getPluginId());
        }
    }
}
