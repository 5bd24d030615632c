/*
 * One shared instance holds the OneTrack tracker and the current fuid. init must run before events
 * reach OneTrack; until then events are only logged. Each public track method builds an ordered
 * parameter map from its bean, skipping null values, and hands it to track, which adds the fuid,
 * logs the event and sends it.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.SdkInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's analytics front over OneTrack: numbered events ("sdk_num"), page views ("sdk_pv") and clicks
 * ("sdk_click"), each logged at debug level and tracked with the account's fuid once known.
 */
public class DataCollectFactory {
    public static final String TAG = "DataCollectFactory";
    static final String EVENT_NUM = "sdk_num";
    static final String EVENT_PV = "sdk_pv";
    static final String EVENT_CLICK = "sdk_click";

    private static final DataCollectFactory INSTANCE = new DataCollectFactory();
    /**
     * volatile so that a tracker or fuid set on one thread is seen by events tracked on another.
     */
    private volatile OneTrack tracker;
    private volatile String fuid;

    private DataCollectFactory() {
    }

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    /** Starts OneTrack for the game's app id, as an SDK inside the game. */
    public void init(Context context, MiAppInfo appInfo) {
        tracker = OneTrack.createInstance(context, new Configuration.Builder()
                .setAppId(appInfo.getAppId())
                .setChannel(SdkInfo.sdkChannel)
                .setMode(OneTrack.Mode.SDK)
                .build());
    }

    /**
     * The fuid is kept even before init, so later events still carry it; the OneTrack login
     * happens only once a tracker exists and the fuid is non-empty.
     */
    public void updateFuid(String fuid) {
        this.fuid = fuid;
        if (tracker != null && !TextUtils.isEmpty(fuid)) {
            tracker.login(fuid, "fuid");
        }
    }

    public void trackNum(OneTrackNumBean bean) {
        // LinkedHashMap keeps insertion order, so the log shows num first and fuid last; for
        // example num 3, step "start", no type or stack and no fuid yet logs as {num=3,
        // step=start}.
        Map<String, Object> params = new LinkedHashMap<>();
        // num is an int, so it is always sent, and it is 0 when the builder never set it.
        params.put("num", bean.getNum());
        put(params, "step", bean.getStep());
        put(params, "eventType", bean.getEventType());
        put(params, "exStack", bean.getExStack());
        track(EVENT_NUM, params);
    }

    public void trackClick(OneTrackEventBean bean) {
        track(EVENT_CLICK, pageParams(bean));
    }

    public void trackPV(OneTrackEventBean bean) {
        track(EVENT_PV, pageParams(bean));
    }

    private static Map<String, Object> pageParams(OneTrackEventBean bean) {
        Map<String, Object> params = new LinkedHashMap<>();
        put(params, "curpageName", bean.getCurpageName());
        put(params, "curpageId", bean.getCurpageId());
        put(params, "curpageEventName", bean.getCurpageEventName());
        put(params, "curpageEventId", bean.getCurpageEventId());
        return params;
    }

    /**
     * Null values are dropped rather than sent; an empty string is kept.
     */
    private static void put(Map<String, Object> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    private void track(String event, Map<String, Object> params) {
        // Added last to every event, and left out while the fuid is unknown.
        put(params, "fuid", fuid);
        Logger.d(TAG, event + " " + params);
        if (tracker != null) {
            tracker.track(event, params);
        }
    }
}
