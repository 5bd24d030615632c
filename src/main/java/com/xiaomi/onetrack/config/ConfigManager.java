/*
 * Fetches per-event configuration from a remote endpoint and keeps it in EventConfigStore with a
 * randomized expiry. Callers come in through fetchIfStale, which checks the network and the stored
 * expiry, through fetchConfig, or through the task-based async helpers. sendRequest gathers device
 * and app parameters and a JSON payload of names with their stored values, then posts them
 * synchronously on the calling thread and passes the reply to handleResponse. A static
 * AtomicBoolean lets only one request run at a time. A per-name map holds a half-hour cooldown,
 * which is set after each successful reply and read by shouldFetch. Each returned item is saved
 * according to weight and status rules, with its list merged into the stored one, and requested
 * names that got no item are saved with weight 100.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.NetworkConfig;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and shared across threads. The concurrent maps and the atomic flag are what
 * let fetches started from different threads see each other's cooldowns and in-flight request.
 */
public class ConfigManager {

    /**
     * The STRING_ constants are set once in the static block below. STRING_A to STRING_H are
     * public, so other classes may read them.
     */
    private static final String STRING_I;
    /**
     * 30 minutes. It is the cooldown added by markCooldown and the furthest-ahead value
     * isCooldownOver accepts.
     */
    private static final long HALF_HOUR_MILLIS = 1800000L;
    public static final String STRING_A;
    public static final String STRING_B;
    public static final String STRING_C;
    public static final String STRING_D;
    public static final String STRING_E;
    public static final String STRING_F;
    public static final String STRING_G;
    public static final String STRING_H;
    private static final String STRING_K;
    private static final String STRING_L;
    private static final String STRING_M;
    private static final String STRING_N;
    private static final String STRING_O;
    private static final String STRING_P;
    private static final String STRING_Q;
    private static final int DEFAULT_WEIGHT = 0;
    /**
     * 48 hours. isStale treats any stored expiry further ahead than this as stale, and
     * processConfigs never writes one that far ahead.
     */
    private static final long TWO_DAYS_MILLIS = 172800000L;
    /**
     * Upper bound for weights. parseWeight falls back to it, and names with no returned item are
     * stored with it.
     */
    private static final int MAX_WEIGHT = 100;
    /**
     * Values of the status field in a config item that saveConfigEntry acts on. OK and CACHED take
     * the same path, and any other value is only logged.
     */
    private static final int STATUS_OK = 0;
    private static final int STATUS_CACHED = 1;
    private static final int STATUS_RETRY = 2;
    /**
     * Set by compareAndSet in sendRequest and cleared in its finally block. A call that finds it
     * already set drops its names instead of queueing them.
     */
    private static AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Maps each event name to the earliest time in milliseconds at which it may be fetched again.
     * Only markCooldown writes to it.
     */
    private static ConcurrentHashMap<String, Long> nextAllowedTimes = new ConcurrentHashMap<>();
    /**
     * Created at class load on the main looper, so its messages are handled on the main thread.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());
    private static ConcurrentHashMap<String, Boolean> sendingMap = new ConcurrentHashMap<>();

    static {
        STRING_I = HexDecryptUtils.decrypt(new byte[]{}, 183);
        STRING_A = HexDecryptUtils.decrypt(new byte[]{}, 69);
        STRING_B = HexDecryptUtils.decrypt(new byte[]{}, 237);
        STRING_C = Base64DecryptUtils.decrypt(new byte[]{}, 125);
        STRING_D = Base64DecryptUtils.decrypt(new byte[]{}, 77);
        STRING_E = HexDecryptUtils.decrypt(new byte[]{}, 60);
        STRING_F = HexDecryptUtils.decrypt(new byte[]{}, 239);
        STRING_G = Base64DecryptUtils.decrypt(new byte[]{}, 137);
        STRING_K = HexDecryptUtils.decrypt(new byte[]{}, 157);
        STRING_L = HexDecryptUtils.decrypt(new byte[]{}, 120);
        STRING_M = Base64DecryptUtils.decrypt(new byte[]{}, 112);
        STRING_H = Base64DecryptUtils.decrypt(new byte[]{}, 97);
        STRING_N = Base64DecryptUtils.decrypt(new byte[]{}, 227);
        STRING_O = HexDecryptUtils.decrypt(new byte[]{}, 184);
        STRING_P = Base64DecryptUtils.decrypt(new byte[]{}, 174);
        STRING_Q = HexDecryptUtils.decrypt(new byte[]{}, 146);
    }

    /**
     * Hands out the shared map itself, so changes a caller makes are seen by every other holder.
     * Nothing in this class writes to it.
     */
    public static ConcurrentHashMap getSendingMap() {
        return sendingMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 149) + msg.what);
            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        String resultStr = (String) msg.obj;
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 15) + resultStr);
                        TaskExecutor.execute(new MessageTask(this, resultStr));
                    } catch (Exception e) {
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 38) + e.getMessage());
                    }
                } else {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 223));
                }
            }
        }
    }

    /**
     * Checks only the per-name cooldown, not the stored expiry or the network.
     */
    public static boolean shouldFetch(String eventName) {
        return isCooldownOver(eventName);
    }

    // Stale when there is no cached entry, or its expiry is already past or more than two days ahead.
    private static boolean isStale(String eventName) {
        // With no network, the entry is reported as fresh, so fetchIfStale sends nothing rather
        // than a request that cannot succeed.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 171));
            return false;
        }
        EventConfigStore configStore = EventConfigStore.getInstance();
        DbRecord entry = configStore.getEntry(eventName);
        if (entry == null) {
            return true;
        }
        long cachedTime = entry.expireTime;
        // The upper check also catches expiries pushed too far ahead, for example after the device
        // clock was moved back.
        if (cachedTime < System.currentTimeMillis() || cachedTime - System.currentTimeMillis() > TWO_DAYS_MILLIS) {
            return true;
        }
        return false;
    }

    private static boolean isCooldownOver(String eventName) {
        Long nextAllowed = nextAllowedTimes.get(eventName);
        if (nextAllowed == null) {
            return true;
        }
        // Example: marked at time T, nextAllowed is T+1800000. At T+600000 the gap is 1200000,
        // which lies inside 0 to 1800000, so the result is false. At T+1800001 the gap is
        // negative, so the result is true.
        if (nextAllowed - System.currentTimeMillis() < 0 || nextAllowed - System.currentTimeMillis() > HALF_HOUR_MILLIS) {
            return true;
        }
        return false;
    }

    /**
     * Bypasses both the cooldown and the staleness checks. The names are sent as given, subject
     * only to the restriction and in-flight checks in sendRequest.
     */
    public static void fetchConfig(List eventNames) {
        sendRequest(eventNames);
    }

    public static void fetchIfStale(String eventName) {
        // A single name is wrapped in a new list because sendRequest, and later saveRemaining,
        // work on lists.
        if (isStale(eventName)) {
            ArrayList<String> names = new ArrayList<>();
            names.add(eventName);
            sendRequest(names);
            return;
        }
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 133));
    }

    /**
     * Produces a JSON array with one object per name, holding the name and the value
     * EventConfigStore currently has for it. If an exception occurs partway, the items built so
     * far are still returned.
     */
    private static String buildPayload(List<String> eventNames) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < eventNames.size(); i++) {
                JSONObject itemJson = new JSONObject();
                String eventName = eventNames.get(i);
                itemJson.put(HexDecryptUtils.decrypt(new byte[]{}, 218), eventName);
                itemJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), EventConfigStore.getInstance().getValue(eventName));
                jsonArray.put(itemJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    public static void requestAsync(final String eventName) {
        TaskExecutor.execute(new FetchTask(eventName));
    }

    /**
     * An empty or null body is ignored and leaves no cooldown. optInt returns 0 when the status
     * field is missing, so a reply without that field is treated like a success.
     */
    public static void handleResponse(String json, List<String> eventNames) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject response = new JSONObject(json);
            if (response.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 184)) == 0) {
                // The cooldown is marked before the configs are processed. A later failure, such
                // as a missing data object causing an exception that is caught below, still blocks
                // these names for 30 minutes.
                markCooldown(eventNames);
                JSONObject data = response.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 86));
                JSONArray configs = data.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 244));
                processConfigs(configs, eventNames);
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 101) + e.toString());
        }
    }

    private static void markCooldown(List<String> eventNames) {
        // A null or empty list leaves the map untouched. Every listed name gets the same
        // now-plus-30-minutes time, and any earlier value is overwritten.
        if (eventNames != null && eventNames.size() != 0) {
            for (int i = 0; i < eventNames.size(); i++) {
                nextAllowedTimes.put(eventNames.get(i), System.currentTimeMillis() + HALF_HOUR_MILLIS);
            }
        }
    }

    private static void sendRequest(final List<String> eventNames) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 253) + eventNames.toString());
        // When DeviceInfo.isRestricted reports true, nothing is sent and the flag is left
        // untouched.
        if (DeviceInfo.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 52))) {
            return;
        }
        // Only one request may be in flight at a time.
        if (requesting.compareAndSet(false, true)) {
            Map<String, String> paramsMap = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{}, 190), OaidHelper.getInstance().getOaid(context));
                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{}, 17), DeviceInfo.getDeviceModel());
                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), DeviceInfo.getOsVersion());
                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{}, 81), DeviceInfo.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 101) : Base64DecryptUtils.decrypt(new byte[]{}, 127));
                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 162));
                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 143), AppContext.getAppId());
                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 113), DeviceInfo.getRegion());
                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{}, 34), DeviceUtil.getDeviceId());
                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{}, 69), DeviceInfo.getMiuiVersion());
                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{}, 89), buildPayload(eventNames));
                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 15), AppContext.getAppVersion());
                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 111));
                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 183));
                String baseUrl = NetworkConfig.getInstance().getConfigUrl();
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 168) + baseUrl);
                // A blocking network call on whatever thread called sendRequest, so callers on the
                // main thread should go through requestAsync or the handler path.
                String result = HttpUtils.post(baseUrl, paramsMap, true);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 72) + result);
                handleResponse(result, eventNames);
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 10) + e.getMessage());
            } finally {
                // Cleared in finally so that an exception while building parameters or posting
                // does not block every later request.
                requesting.set(false);
            }
        }
    }

    private static void processConfigs(JSONArray configs, List<String> eventNames) throws JSONException {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 164));
        // Expires between one and two days from now, randomized to spread refreshes.
        long expireTime = System.currentTimeMillis() + 86400000 + (new Random()).nextInt(86400000);
        ArrayList<String> processedKeys = new ArrayList<>();
        // An absent or empty configs array still refreshes every requested name, with default
        // weight, so none of them look stale until the new expiry.
        if (configs != null && configs.length() > 0) {
            for (int i = 0; i < configs.length(); i++) {
                JSONObject configJson = configs.optJSONObject(i);
                // Items that are not objects, or that have an empty key, are skipped. They do not
                // count as processed, so their names fall through to the default-weight save in
                // saveRemaining.
                String eventKey = configJson == null ? "" : configJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 202));
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 84) + eventKey);
                if (!TextUtils.isEmpty(eventKey)) {
                    processedKeys.add(eventKey);
                    saveConfigEntry(eventKey, configJson, expireTime);
                }
            }
            // Called once, after the loop, so it sees the full list of processed keys.
            saveRemaining(eventNames, expireTime, processedKeys);
        }
        else {
            saveWithDefaultWeight(eventNames, expireTime);
        }
    }

    private static void saveConfigEntry(String eventKey, JSONObject configJson, long expireTime) throws JSONException {
        // A missing weight field reads as 0 through optInt. Here configJson is never null, because
        // processConfigs only passes items whose key is non-empty.
        int weight = configJson == null ? DEFAULT_WEIGHT : configJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 161));
        int currentValue = EventConfigStore.getInstance().getIntValue(eventKey);
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 38) + currentValue + HexDecryptUtils.decrypt(new byte[]{}, 110) + weight);
        // Example: with a stored value of 50 and an incoming weight of 30, only the name and a
        // fresh expiry are stored. With a stored value of 50 and an incoming weight of 70, or with
        // a stored value of 0, the item's status decides what is saved.
        if (currentValue > 0 && weight <= currentValue) {
            saveRawEntry(configJson, expireTime);
        } else {
            // A missing status field reads as 0, which is STATUS_OK. The -1 applies only to a null
            // object.
            int status = configJson != null ? configJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 11)) : -1;
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 3) + status);
            if (status == STATUS_OK || status == STATUS_CACHED) {
                saveEntryWithLevel(configJson, expireTime, weight);
                return;
            }
            if (status == STATUS_RETRY) {
                saveSingleEntry(configJson, expireTime);
                return;
            }
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 144));
        }
    }

    private static void saveSingleEntry(JSONObject obj, long expireTime) {
        ArrayList<DbRecord> records = new ArrayList<>();
        // Items without this field are not saved at all, and the stored entry keeps its old
        // expiry.
        if (obj != null && obj.has(HexDecryptUtils.decrypt(new byte[]{}, 228))) {
            DbRecord record = new DbRecord();
            record.configId = obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 36));
            String eventKey = obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 7));
            record.eventName = eventKey;
            // The stored weight comes from parseWeight and not from the value compared in
            // saveConfigEntry, so a missing or out-of-range field is stored as 100 here.
            record.weight = parseWeight(obj);
            record.expireTime = expireTime;
            // If the merge throws, mergeWithLocal returns null and the record is saved with a null
            // config.
            record.config = mergeWithLocal(eventKey, obj);
            records.add(record);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 183));
        }

        if (!records.isEmpty()) {
            EventConfigStore.getInstance().saveEntriesAsync(records);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 243));
        }
    }

    /**
     * Builds a record with only the event name and the new expiry. The other record fields are not
     * set here.
     */
    private static void saveRawEntry(JSONObject obj, long expireTime) {
        ArrayList<DbRecord> records = new ArrayList<>();
        if (obj != null) {
            DbRecord record = new DbRecord();
            record.eventName = obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 112));
            record.expireTime = expireTime;
            records.add(record);
        }

        if (!records.isEmpty()) {
            EventConfigStore.getInstance().saveEntriesAsync(records);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 32));
        }
    }

    private static void saveEntryWithLevel(JSONObject configJson, long expireTime, int weight) throws JSONException {
        ArrayList<DbRecord> records = new ArrayList<>();
        if (configJson != null) {
            DbRecord record = new DbRecord();
            record.configId = configJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 160));
            record.eventName = configJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 197));
            record.weight = parseWeight(configJson);
            record.expireTime = expireTime;
            // Carry over the locally stored array when the new config does not include one.
            if (!configJson.has(HexDecryptUtils.decrypt(new byte[]{}, 124))) {
                EventConfigStore configStore = EventConfigStore.getInstance();
                DbRecord existing = configStore.getEntry(record.eventName);
                if (existing != null && existing.config != null &&
                        existing.config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 112)) != null) {
                    JSONArray existingArray = existing.config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 185));
                    configJson.put(HexDecryptUtils.decrypt(new byte[]{}, 99), existingArray);
                }
            }
            record.config = configJson;
            records.add(record);
        }
        if (!records.isEmpty()) {
            EventConfigStore.getInstance().saveEntriesAsync(records);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 113));
        }
    }

    /**
     * Example: a missing field gives 100, -5 gives 100, 150 gives 100, and 40 gives 40. The
     * accepted range is 0 to 100 inclusive.
     */
    private static int parseWeight(JSONObject obj) {
        int weight = MAX_WEIGHT;
        try {
            weight = obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 186), MAX_WEIGHT);
            if (weight < DEFAULT_WEIGHT || weight > MAX_WEIGHT) {
                weight = MAX_WEIGHT;
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 52) + e.getMessage());
        }
        return weight;
    }

    /**
     * The merged array is written back into the remote object, which is then returned, so the
     * caller stores the object it passed in with that one field replaced.
     */
    private static JSONObject mergeWithLocal(String eventKey, JSONObject remoteArray) {
        try {
            EventConfigStore configStore = EventConfigStore.getInstance();
            DbRecord localRecord = configStore.getEntry(eventKey);
            // No stored record, no stored config, or no array in it all give a null local array.
            // mergeArrays then builds its result from the remote items alone.
            JSONArray localArray = localRecord != null && localRecord.config != null ? localRecord.config.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 203)) : null;
            JSONArray remoteConfig = remoteArray.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 176));
            JSONArray merged = mergeArrays(localArray, remoteConfig);
            remoteArray.put(HexDecryptUtils.decrypt(new byte[]{}, 181), merged);
            return remoteArray;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 163) + e.toString());
            return null;
        }
    }

    // Remote items replace local items with the same key; removed items are not re-added.
    private static JSONArray mergeArrays(JSONArray localArray, JSONArray remoteArray) {
        // The result starts as the stored array object itself, so removals and additions change
        // that same JSONArray instance.
        JSONArray result = localArray;
        try {
            for (int i = 0; remoteArray != null && i < remoteArray.length(); i++) {
                JSONObject remoteItem = remoteArray.optJSONObject(i);
                String remoteKey = remoteItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 143));
                // Only the first local item whose field matches is removed, because of the break.
                // Any later duplicates stay in the result.
                for (int j = 0; result != null && j < result.length(); j++) {
                    JSONObject localItem = result.optJSONObject(j);
                    String localKey = localItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 89));
                    if (TextUtils.equals(remoteKey, localKey)) {
                        result.remove(j);
                        break;
                    }
                }

                // The remote item is appended if it lacks the first field, or if it has the second
                // field with a string value other than the fixed one. Otherwise it only removes
                // its local match. Example: local [a, b] with a remote b2 that passes gives [a,
                // b2]. If b2 fails the test, the result is [a].
                if (!remoteItem.has(HexDecryptUtils.decrypt(new byte[]{}, 144)) ||
                        remoteItem.has(Base64DecryptUtils.decrypt(new byte[]{}, 206)) &&
                                !TextUtils.equals(remoteItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 168)), Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
                    if (result == null) {
                        result = new JSONArray();
                    }
                    result.put(remoteItem);
                }
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 1) + e.toString());
        }
        return result;
    }

    /**
     * Compares counts only. When the reply had as many keyed items as names were requested,
     * nothing is filled in.
     */
    private static void saveRemaining(List<String> eventNames, long expireTime, List<String> processedKeys) {
        try {
            if (eventNames.size() != processedKeys.size()) {
                // removeAll changes the caller's list. Example: requested [x, y, z] with processed
                // [x] leaves [y, z], and those two are saved with default weight.
                eventNames.removeAll(processedKeys);
                saveWithDefaultWeight(eventNames, expireTime);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 65) + e.toString());
        }
    }

    /**
     * Each record holds only the name, weight 100 and the shared expiry. All records go in one
     * saveEntriesAsync call, and an empty list is passed through as it is.
     */
    private static void saveWithDefaultWeight(List<String> eventNames, long expireTime) {
        try {
            ArrayList<DbRecord> records = new ArrayList<>();
            for (int i = 0; i < eventNames.size(); i++) {
                DbRecord record = new DbRecord();
                record.eventName = eventNames.get(i);
                record.weight = MAX_WEIGHT;
                record.expireTime = expireTime;
                records.add(record);
            }

            EventConfigStore.getInstance().saveEntriesAsync(records);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 184) + e.toString());
        }
    }

    /**
     * The object is handed to a ConfigItemTask run on TaskExecutor, so this method returns at
     * once.
     */
    public static void postConfigAsync(JSONObject config) {
        TaskExecutor.execute(new ConfigItemTask(config));
    }
}
