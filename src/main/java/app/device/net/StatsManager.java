/*
 * Keeps analytics state in a process-wide singleton and mirrors it to key-value preferences
 * through PrefsStore: common fields, remote config and events not yet handed on. Each load method
 * merges stored JSON into its in-memory map, and each save or update writes the whole map back as
 * one JSON string. Events saved while queued sit in pendingEvents until flushPendingEvents passes
 * them to EventReporter and clears both copies. reportEvent and buildEventParams shape event names
 * and parameters before they go to ServerClockRef, measuring time from the start mark set by
 * recordStartTime. The class also holds gzip and asset-reading helpers, which buildPayload uses to
 * turn a packaged asset into a decrypted string.
 */
package app.device.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.util.Md5Utils;
import app.util.AssetReader;
import app.util.PrefsStore;
import app.util.Logger2;
import app.util.DNTimeUtils;
import app.util.CryptoUtils;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.EventTracker;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;
import app.config.remote3.ServerClockRef;
import app.device.constants.AppConstants;
import app.analytics.events.EventReporter;

public class StatsManager {
    /**
     * Fields shared by every request, filled by loadCommonData and updateCommonData and saved as
     * one JSON string by saveCommonData.
     */
    public HashMap<String, Object> commonData = new HashMap<>();
    /**
     * Remote configuration values; replaceConfig swaps the whole contents and loadConfig merges
     * stored entries back in.
     */
    public HashMap<String, Object> configData = new HashMap<>();
    /**
     * Queued events keyed by event name plus the millisecond timestamp at save time; each value is
     * that event's flat parameter map.
     */
    public HashMap<String, Map<String, Object>> pendingEvents = new HashMap<>();
    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    public static StatsManager instance;
    
    public static StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    /**
     * Gunzips a byte array by reading the stream in 1024-byte chunks into a growing buffer. On
     * success the unpacked bytes are returned even if closing a stream later fails, since that
     * failure is only logged. If reading fails, the error is logged, the streams are closed and
     * null is returned because byteArray was never set.
     */
    public static byte[] decompress(byte[] bytes) {
        ByteArrayInputStream byteArrayInputStream = null;
        GZIPInputStream gZIPInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] byteArray = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
            byte[] bArr = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = gZIPInputStream.read(bArr, 0, bArr.length);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            // The result is taken before the streams close, so a failure while closing cannot lose
            // data that was already read.
            byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            try {
                byteArrayOutputStream.close();
                gZIPInputStream.close();
                byteArrayInputStream.close();
            } catch (Throwable th) {
                th.printStackTrace();
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 242) + th);
            }
        } catch (Throwable th2) {
            // If reporting the failure itself fails, the streams are still closed before rethrowing.
            try {
                th2.printStackTrace();
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 135),
                        Base64DecryptUtils.decrypt(new byte[]{}, 53) + th2);
            } catch (Throwable th4) {
                try {
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                    if (gZIPInputStream != null) {
                        gZIPInputStream.close();
                    }
                    if (byteArrayInputStream != null) {
                        byteArrayInputStream.close();
                    }
                } catch (Throwable th5) {
                    th5.printStackTrace();
                    Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 184) + th5);
                }
                throw th4;
            }
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (gZIPInputStream != null) {
                    gZIPInputStream.close();
                }
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
            } catch (Throwable th3) {
                th3.printStackTrace();
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 251) + th3);
            }
        }
        return byteArray;
    }
    
    /**
     * Writes configData as one JSON string; an empty map writes nothing, so whatever was stored
     * before stays in preferences.
     */
    public void saveConfig() {
        if (configData != null && configData.size() > 0) {
            JSONObject jSONObject = new JSONObject(configData);
            PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 167), jSONObject.toString());
        }
    }
    
    /**
     * Merges the stored common-data JSON into commonData, overwriting keys already present and
     * keeping keys that are not stored. Nested JSON values stay as JSONObject or JSONArray instead
     * of becoming maps. A parse failure is logged and leaves the map as far as it got.
     */
    public void loadCommonData() {
        try {
            String spString = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 171), "");
            if (!TextUtils.isEmpty(spString)) {
                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 115),
                        Base64DecryptUtils.decrypt(new byte[]{}, 8) + spString);
                JSONObject jSONObject = new JSONObject(spString);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    Object obj = jSONObject.get(next);
                    commonData.put(next, obj);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 97),
                    Base64DecryptUtils.decrypt(new byte[]{}, 35) + th);
        }
    }
    
    public boolean isNetworkAvailable(Context context) {
        try {
            // Looks up the connectivity service through the application context; a null manager or
            // a missing or unavailable active network yields false.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 194));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return false;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 58),
                    Base64DecryptUtils.decrypt(new byte[]{}, 129) + th);
        }
        return true;
    }
    
    /**
     * Returns the whole asset as bytes, or null when AssetReader reports that it does not exist or
     * reading throws an IOException.
     */
    public byte[] readAssetBytes(String fileName, Context context) {
        if (!AssetReader.assetExists(fileName, context)) {
            return null;
        }
        try {
            InputStream open = context.getAssets().open(fileName);
            // The buffer size comes from available(), and a single read call fills it.
            byte[] bArr = new byte[open.available()];
            open.read(bArr);
            open.close();
            return bArr;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Thin wrapper so callers store an int preference without touching PrefsStore directly.
     */
    public void saveInt(String key, int value) {
        PrefsStore.putInt(key, value);
    }
    
    /**
     * Sets the reference time in milliseconds that buildEventParams subtracts from the current
     * time; call it before building parameters so the elapsed value counts from this moment.
     */
    public void recordStartTime() {
        ServerClockRef.getInstance().startTime = System.currentTimeMillis();
    }
    
    /**
     * Adds one event to pendingEvents and rewrites the whole queue to preferences as JSON, so
     * every save costs the size of the full queue. Two saves with the same name in the same
     * millisecond share a key and the later one replaces the earlier. A null or empty map is not
     * queued, but the log line is still written.
     */
    public void saveEvent(String eventName, Map<String, Object> map) {
        try {
            if (map != null && map.size() > 0 && pendingEvents != null) {
                long currentTimeMillis = System.currentTimeMillis();
                pendingEvents.put(eventName + currentTimeMillis, map);
                JSONObject jSONObject = new JSONObject(pendingEvents);
                PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 127), jSONObject.toString());
            }
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 115),
                    HexDecryptUtils.decrypt(new byte[]{}, 83) + eventName);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
    
    /**
     * Returns the stored channel id, or, when none is stored, a value computed by
     * DeviceInfo.encryptAes from two fixed strings.
     */
    public String getChannelId() {
        String spString = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 19), "");
        return TextUtils.isEmpty(spString) ? DeviceInfo.encryptAes(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 35)) : spString;
    }
    
    /**
     * Stored batch size, defaulting to 1 when the preference was never written.
     */
    public int getBatchSize() {
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 253), 1);
    }
    
    /**
     * Rebuilds pendingEvents from preferences, turning each stored entry back into a flat map
     * through parseJsonToMap. Stored keys overwrite entries of the same key already in memory, and
     * entries only in memory are kept.
     */
    public void loadPendingEvents() {
        try {
            String spString = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 151), "");
            if (!TextUtils.isEmpty(spString)) {
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 176),
                        HexDecryptUtils.decrypt(new byte[]{}, 68) + spString);
                JSONObject jSONObject = new JSONObject(spString);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // Each value is turned back into text and parsed again so it becomes a HashMap
                    // instead of a JSONObject.
                    Map parseJsonToMap = parseJsonToMap(jSONObject.get(next).toString());
                    if (pendingEvents != null) {
                        pendingEvents.put(next, parseJsonToMap);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 7),
                    Base64DecryptUtils.decrypt(new byte[]{}, 36) + th);
        }
    }
    
    /**
     * Persists commonData as a single JSON string; like saveConfig it skips an empty map, leaving
     * the previous stored value untouched.
     */
    public void saveCommonData() {
        if (commonData != null && commonData.size() > 0) {
            JSONObject jSONObject = new JSONObject(commonData);
            PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 7), jSONObject.toString());
        }
    }
    
    /**
     * Stored session id, or the empty string when none was saved.
     */
    public String getSessionId() {
        return PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 131), "");
    }
    
    /**
     * Stored timeout value, defaulting to 30 when unset.
     */
    public int getTimeoutSeconds() {
        return PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 44), 30);
    }
    
    /**
     * Parses a JSON object string into a flat map holding only top-level keys. Invalid JSON yields
     * the entries read before the failure, usually an empty map, and never null.
     */
    public final HashMap<String, Object> parseJsonToMap(String json) {
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            JSONObject jSONObject = new JSONObject(json);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, jSONObject.get(next));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return hashMap;
    }
    
    /**
     * Builds the timing parameters for an event. The first entry is the milliseconds since
     * ServerClockRef.startTime, cast to int and raised to 0 if negative. When value is 0 it
     * becomes the whole seconds since EventTracker's start time. Any value above 40 is capped: two
     * keys get 40 and a marker string is added; otherwise two other keys carry value itself. For
     * example, 95 seconds since start with value 0 gives the capped form, while value 12 stores 12
     * in both uncapped keys.
     */
    public HashMap<String, Object> buildEventParams(String str, int value) {
        HashMap<String, Object> hashMap = new HashMap<>();
        int time = (int) (DNTimeUtils.getInstance().getCurrentDate().getTime() - ServerClockRef.getInstance().startTime);
        if (time < 0) {
            time = 0;
        }
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 77), time);
        if (value == 0) {
            value = (int) ((DNTimeUtils.getInstance().getCurrentDate().getTime() - EventTracker.getStartTime()) / 1000);
        }
        if (value > 40) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 70), 40);
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 96), 40);
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 170));
        } else {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 49), value);
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 37), value);
        }
        return hashMap;
    }
    
    /**
     * Merges a JSON object string into commonData and then persists it. saveCommonData runs even
     * for empty input but skips an empty map. A parse failure partway leaves the keys already
     * merged in memory and skips the save.
     */
    public void updateCommonData(String json) {
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 92) + json);
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jSONObject = new JSONObject(json);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    Object obj = jSONObject.get(next);
                    commonData.put(next, obj);
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 165),
                            Base64DecryptUtils.decrypt(new byte[]{}, 7) + next + Base64DecryptUtils.decrypt(new byte[]{}, 36) + obj);
                }
            }
            saveCommonData();
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 31),
                    HexDecryptUtils.decrypt(new byte[]{}, 69) + th);
        }
    }
    
    /**
     * Replaces configData entirely with the given map and persists it. A null or empty map is
     * ignored, keeping the current configuration in memory and in storage.
     */
    public void replaceConfig(Map<String, Object> map) {
        try {
            if (map != null) {
                if (map.size() > 0) {
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 71) + map);
                    if (configData != null) {
                        configData.clear();
                        configData.putAll(map);
                        saveConfig();
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 131) + th);
        }
    }
    
    /**
     * Names the asset by the MD5 of the app signature hash, then gunzips it, builds a String with
     * the default charset and decrypts it with key. Returns the empty string when the asset is
     * missing or any step throws, including a null from decompress.
     */
    public String buildPayload(String key) {
        String md5 = Md5Utils.md5(DeviceInfo.getSignatureHash());
        String payload = "";
        try {
            byte[] readAssetBytes = readAssetBytes(md5, AppContextHolder.getInstance().getContext());
            if (readAssetBytes != null) {
                payload = CryptoUtils.decryptString(new String(decompress(readAssetBytes)), key);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 234),
                    HexDecryptUtils.decrypt(new byte[]{}, 116) + th);
        }
        return payload;
    }
    
    /**
     * Returns the cached ZID from preferences, or asks UMConfigure for it and caches a non-empty
     * answer. An empty answer is returned as "" without being stored, so the next call asks the
     * SDK again.
     */
    public String getUmengZid(Context context) {
        String spString = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 238), "");
        try {
            if (TextUtils.isEmpty(spString)) {
                spString = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(spString)) {
                    return "";
                }
                PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 165), spString);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return spString;
    }
    
    /**
     * Feature switch read from preferences; false until it is explicitly stored as true.
     */
    public boolean isEnabled() {
        return PrefsStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 236), false);
    }

    /**
     * Sends an event to ServerClockRef, maps known event names to a suffix and copies the
     * parameters into a new map. Names with no suffix are sent unchanged; names with a suffix are
     * sent under a composed name built from parameter values and the suffix. eventName and hashMap
     * must be non-null, since hashCode and keySet are called on them directly.
     */
    public void reportEvent(String eventName, HashMap<String, String> hashMap) {
        char c;
        HashMap newMap = new HashMap();
        // Switching on the string hash picks a candidate quickly, and the equals check in each
        // case confirms the match so a hash collision falls through to 65535, which selects no
        // suffix.
        switch (eventName.hashCode()) {
            case -1434360120:
                if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
                    c = 4;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -1274241265:
                if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
                    c = 2;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 207125154:
                if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 124))) {
                    c = 1;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 264576131:
                if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 249))) {
                    c = 5;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 270055497:
                if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 216))) {
                    c = 3;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 1818829815:
                if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 24))) {
                    c = 0;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            default:
                c = 65535;
                break;
        }
        // Each matched index picks a suffix string; when no case matches it stays empty, and that
        // decides the branch at the end.
        String str2 = "";
        switch (c) {
            case 0:
                str2 = HexDecryptUtils.decrypt(new byte[]{}, 25);
                break;
            case 1:
                str2 = Base64DecryptUtils.decrypt(new byte[]{}, 210);
                break;
            case 2:
                str2 = Base64DecryptUtils.decrypt(new byte[]{}, 34);
                break;
            case 3:
                str2 = Base64DecryptUtils.decrypt(new byte[]{}, 136);
                break;
            case 4:
                str2 = Base64DecryptUtils.decrypt(new byte[]{}, 157);
                break;
            case 5:
                str2 = HexDecryptUtils.decrypt(new byte[]{}, 147);
                break;
        }
        // Copy the parameters, skipping one key and turning numeric values of matching keys into integers.
        for (String key : hashMap.keySet()) {
            if (Base64DecryptUtils.decrypt(new byte[]{}, 55).equals(key)) {
                continue;
            }
            String value = hashMap.get(key);
            if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 62)) && !TextUtils.isEmpty(value)) {
                try {
                    // A matching key whose value does not parse as an int, such as "12a", is kept
                    // as the original string instead of failing the report.
                    newMap.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    newMap.put(key, value);
                }
            } else {
                newMap.put(key, value);
            }
        }
        // A non-empty suffix leads to composed names. Three specific event names also send an
        // extra report before the main one, and both reports carry the same converted parameter
        // map.
        if (str2.length() > 0) {
            if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 238)) || eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 136)) || eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 2))) {
                ServerClockRef.getInstance().report(HexDecryptUtils.decrypt(new byte[]{}, 25) + hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 138)) + HexDecryptUtils.decrypt(new byte[]{}, 126) + str2, newMap);
            }
            // The middle part of the composed name normally comes from a parameter, but it is
            // replaced by a fixed string when the suffix contains a certain marker.
            String str7 = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 235));
            if (str2.contains(Base64DecryptUtils.decrypt(new byte[]{}, 127))) {
                str7 = Base64DecryptUtils.decrypt(new byte[]{}, 247);
            }
            ServerClockRef.getInstance().report(Base64DecryptUtils.decrypt(new byte[]{}, 8) + hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 192)) + Base64DecryptUtils.decrypt(new byte[]{}, 66) + str7 + Base64DecryptUtils.decrypt(new byte[]{}, 181) + str2, newMap);
        } else {
            ServerClockRef.getInstance().report(eventName, newMap);
        }
    }

    /**
     * Gzips the string's bytes in the platform default charset; decompress undoes it, with new
     * String then needed to get text back. Returns null if writing to the gzip stream throws.
     */
    public byte[] compress(String text) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(text.getBytes().length);
        byte[] bArr = null;
        try {
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(text.getBytes());
            // The gzip stream must be closed before toByteArray so that its trailer is written
            // into the output buffer.
            gZIPOutputStream.close();
            bArr = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bArr;
    }
    
    /**
     * Merges the stored configuration JSON into configData in the same way loadCommonData fills
     * commonData; it does not clear the map first.
     */
    public void loadConfig() {
        try {
            String spString = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 247), "");
            if (!TextUtils.isEmpty(spString)) {
                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 154),
                        Base64DecryptUtils.decrypt(new byte[]{}, 35) + spString);
                JSONObject jSONObject = new JSONObject(spString);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    Object obj = jSONObject.get(next);
                    configData.put(next, obj);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                    Base64DecryptUtils.decrypt(new byte[]{}, 97) + th);
        }
    }
    
    /**
     * Adds value to the stored int and returns the new total, with a missing key counting as 0:
     * stored 3 plus 2 stores and returns 5. The method is synchronized so two callers on this
     * instance cannot both read 3 and both write 5.
     */
    public synchronized int incrementCounter(String key, int value) {
        int spInt = PrefsStore.getInt(key, 0) + value;
        PrefsStore.putInt(key, spInt);
        return spInt;
    }
    
    /**
     * Stored user id, falling back to AppConstants.defaultUserId when empty.
     */
    public String getUserId() {
        String spString = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 214), "");
        return TextUtils.isEmpty(spString) ? AppConstants.defaultUserId : spString;
    }
    
    /**
     * Hands every stored pending event to EventReporter, named by one field of its map and
     * carrying the whole map as JSON, then clears the stored string and the in-memory queue. If
     * any entry throws, the method stops before clearing, so the entries stay stored and those
     * already inserted will be inserted again on the next flush.
     */
    public void flushPendingEvents() {
        try {
            String spString = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 39), "");
            if (!TextUtils.isEmpty(spString)) {
                JSONObject jSONObject = new JSONObject(spString);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    Map parseJsonToMap = parseJsonToMap(jSONObject.get(keys.next()).toString());
                    EventReporter.getInstance().insertEvent(String.valueOf(parseJsonToMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 127))), new JSONObject(parseJsonToMap).toString());
                }
                PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 248), "");
                pendingEvents.clear();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Stored maximum cache size, defaulting to 60 when unset.
     */
    public int getMaxCacheSize() {
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 205), 60);
    }
}
