/*
 * Wraps an ad's string values in a map and records what happens to the ad as text entries. Every
 * event goes through track, which appends to the ad's events list and passes the event name to the
 * EventReporter. The notify methods also tell the ImageClickManager, while the mark and report
 * methods only record. Static calls record events for ads that have no instance into the shared
 * detachedEvents list. loadStatus is a separate flag that only cancel and clearState change.
 */
package app.ads.nativead;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad as the ad server hands it over: its values by name, and what befalls it. Each event is kept in order,
 * counted by the EventReporter and handed to the listeners the ImageClickManager holds for the ad. An ad
 * without an id reports through the static calls, by the key its caller names.
 */
public class AdInfo {

    public enum ErrorType {LOAD, RENDER}

    public enum NativeAdActions {CLICK_ACTION}

    /** What a closed ad without an id reports: shown, clicked, closed. */
    public enum ActivityHolder {state, resumeHandled, excludedActivities}

    /** Events of ads without an id, as "key event extra". */
    public static final List<String> detachedEvents = new ArrayList<>();

    /**
     * Belongs to this ad, and getParams hands out this same map, so changes a caller makes show up
     * in every getter.
     */
    public final HashMap<String, String> params = new HashMap<>();
    public final List<String> events = new ArrayList<>();
    public Object callback;

    public AdInfo() {
    }

    public AdInfo(Map<String, String> values) {
        params.putAll(values);
    }

    // values

    public String get(String key) {
        // A missing key reads as an empty string, never null, so callers can use the result
        // without a null check.
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public String getString(String key) {
        return get(key);
    }

    public String getValue(String key) {
        return get(key);
    }

    public String getParam(String key) {
        return get(key);
    }

    public String getExtra(String key) {
        return get(key);
    }

    /** The JSON text stored under the key. */
    public String request(String key) {
        return get(key);
    }

    /** The number under the key, or -1 when there is none. */
    public int getInt(String key) {
        // Trims before parsing, so " 7 " gives 7, while a missing key, a non-number or a value
        // outside the int range gives -1.
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getIntParam(String key) {
        return getInt(key);
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void putParam(String key, String value) {
        put(key, value);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public int getId() {
        // Returns -1 when the ad has no numeric id; getAdId, getPosition and getStatus all return
        // this same value.
        return getInt("id");
    }

    public int getAdId() {
        return getId();
    }

    public int getPosition() {
        return getId();
    }

    public int getStatus() {
        return getId();
    }

    /** The template type, 1 to 32. */
    public int getType() {
        // Returns -1 when the type value is missing or is not a number.
        return getInt("type");
    }

    public int getLayoutType() {
        return getInt("layoutType");
    }

    public String getAdType() {
        return get("adType");
    }

    public String getKey() {
        return get("key");
    }

    public String getLabel() {
        return get("label");
    }

    public String getPackageName() {
        return get("packageName");
    }

    public String getOsName() {
        return get("osName");
    }

    public String getContentUrl() {
        return get("contentUrl");
    }

    public String getPlacementId() {
        return get("placementId");
    }

    public String getAdUnitId() {
        return getPlacementId();
    }

    public String getCategory() {
        return get("category");
    }

    public String getLayoutName() {
        return get("layoutName");
    }

    public String getRequestId() {
        return get("requestId");
    }

    public String getSource() {
        return get("source");
    }

    public String getSessionId() {
        return get("sessionId");
    }

    public String getTrackId() {
        return get("trackId");
    }

    public Object getCallback() {
        return callback;
    }

    // events

    public void track(String event, String... args) {
        // Builds one entry from the event and its non-empty args, so track("error", "E1", "", "x")
        // stores "error E1 x". Only the bare event name goes to the EventReporter.
        StringBuilder entry = new StringBuilder(event);
        for (String arg : args) {
            if (!TextUtils.isEmpty(arg)) {
                entry.append(' ').append(arg);
            }
        }
        events.add(entry.toString());
        EventReporter.getInstance().recordEvent(event);
    }

    public void markLoaded() {
        track("loaded");
    }

    public void markShown() {
        track("shown");
    }

    public void retry() {
        track("retry");
    }

    public void show() {
        // Records a closed event only; unlike notifyClosed, it does not tell the
        // ImageClickManager.
        track("closed");
    }

    public void recycle() {
        track("recycled");
    }

    public void setClickUrl(String url, String extra) {
        track("click_url", url, extra);
    }

    public void reportError(String code, String message) {
        track("error", code, message);
    }

    /**
     * reportEvent, reportFailure and reportResult all forward here, so they are all recorded under
     * the same error event name.
     */
    public void reportError(String code, String message, String errorCode, String info) {
        track("error", code, message, errorCode, info);
    }

    public void reportEvent(String code, String message, String errorCode, String info) {
        reportError(code, message, errorCode, info);
    }

    public void reportFailure(String code, String message, String errorCode, String info) {
        reportError(code, message, errorCode, info);
    }

    public void reportResult(String code, String message, String errorCode, String info) {
        reportError(code, message, errorCode, info);
    }

    public void notifyLoaded() {
        track("loaded");
        // The event is recorded before the manager is told, so a listener that reads the events
        // list already finds the loaded entry.
        ImageClickManager.getManager().notifyLoaded(this, null);
    }

    public void notifyReady() {
        track("ready");
    }

    public void notifyShown() {
        track("shown");
        ImageClickManager.getManager().notifyStart(this);
    }

    public void notifyClicked() {
        track("clicked");
        ImageClickManager.getManager().dispatchClick(this);
    }

    public void notifyRewarded() {
        track("rewarded");
    }

    public void notifyClosed() {
        track("closed");
        ImageClickManager.getManager().notifyFinish(this);
    }

    /**
     * Recorded as failed, while notifyLoadFailed records load_failed. Both reach the same
     * notifyError call on the manager, so only the events list tells the two apart.
     */
    public void notifyFailed(String code, String message, String errorCode, String info) {
        track("failed", code, message, errorCode, info);
        ImageClickManager.getManager().notifyError(this);
    }

    public void notifyLoadFailed(String code, String message, String errorCode, String info) {
        track("load_failed", code, message, errorCode, info);
        ImageClickManager.getManager().notifyError(this);
    }

    public void notifyFailure(String code, String message, String errorCode, String info) {
        notifyFailed(code, message, errorCode, info);
    }

    // ads without an id

    private static void trackDetached(String key, String event, Object extra) {
        // Joins the parts by string concatenation, so a null extra is stored as the text null and
        // an Object extra is stored through its toString.
        detachedEvents.add(key + " " + event + " " + extra);
        EventReporter.getInstance().recordEvent(event);
    }

    public static void reportFailure(String key, ErrorType type, String requestId) {
        // Each static report uses the enum constant's name as the event, so reportFailure(k,
        // ErrorType.LOAD, r) records "k LOAD r".
        trackDetached(key, type.name(), requestId);
    }

    public static void launch(String key, NativeAdActions action, String source) {
        trackDetached(key, action.name(), source);
    }

    public static void trackClosed(String key, ActivityHolder what, Object callback) {
        trackDetached(key, what.name(), callback);
    }

    // the MiMo splash and banner adapters (ads/banner): the load's state, the end of a show, and their events
    // without an ad

    public enum SplashLogKeys {container, loadKey, showKey, clickKey, tag}

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_CANCELLED = 1;
    /**
     * Starts at STATUS_LOADING. Only cancel sets STATUS_CANCELLED, and only clearState sets it
     * back.
     */
    public int loadStatus = STATUS_LOADING;

    public int getLoadStatus() {
        return loadStatus;
    }

    public void clearState() {
        loadStatus = STATUS_LOADING;
    }

    public void cancel() {
        // Each call adds another cancelled entry, even when the ad is already cancelled.
        loadStatus = STATUS_CANCELLED;
        track("cancelled");
    }

    public void onShowComplete() {
        track("show_complete");
    }

    /** Takes over the other ad's values. */
    public void merge(AdInfo other) {
        // Values from the other ad overwrite this ad's values under the same key; the events,
        // callback and loadStatus are not copied.
        params.putAll(other.params);
    }

    public static void trackEvent(String key, SplashLogKeys what, String positionId) {
        trackDetached(key, what.name(), positionId);
    }
}
