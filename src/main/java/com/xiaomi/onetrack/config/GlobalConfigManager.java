/*
 * Keeps the SDK's global config fresh and turns its delay list into a stage-to-delay map. schedule
 * hands a ConfigUpdateTask to TaskExecutor. refreshConfig asks for a new config only when
 * isConfigExpired allows it. requestConfig posts device and app facts to CONFIG_URL and passes the
 * reply to parseConfig. parseConfig saves the config object and a new expiry through AppInfo,
 * pushes the base part into NetworkConfig and clears delayMap, so the next loadDelayMap call
 * rebuilds its cache from the saved JSON.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.NetworkConfig;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfigManager {

    private static final String CONFIG_KEY = Base64DecryptUtils.decrypt(new byte[] {}, 150);
    private static final String TIME_KEY = HexDecryptUtils.decrypt(new byte[] {}, 223);
    private static final String DELAY_KEY = HexDecryptUtils.decrypt(new byte[] {}, 196);
    private static final String VERSION_KEY = HexDecryptUtils.decrypt(new byte[] {}, 232);
    public static final String CONFIG_URL = Base64DecryptUtils.decrypt(new byte[] {}, 250);
    /**
     * Two days, computed in int arithmetic: 86400000 * 2 = 172800000, well below
     * Integer.MAX_VALUE, so nothing overflows. It caps how far ahead a saved expiry may lie.
     */
    private static final long EXPIRE_MS = 86400000 * 2;

    /**
     * 保存不同字段的延迟 在 json 配置文件中
     */
    private static ConcurrentHashMap<Integer, Integer> delayMap = new ConcurrentHashMap<>();

    /**
     * The request runs on TaskExecutor's single background thread, never on the caller's thread.
     */
    public static void schedule() {
        TaskExecutor.execute(new ConfigUpdateTask());
    }

    /**
     * When the config is still fresh, or the device is offline, nothing is requested and only a
     * debug line is written.
     */
    public static void refreshConfig() {
        if (isConfigExpired()) {
            requestConfig();
        } else {
            Logger2.debug(
                    HexDecryptUtils.decrypt(new byte[] {}, 190),
                    Base64DecryptUtils.decrypt(new byte[] {}, 28));
        }
    }

    /**
     * An expiry that was never set reads as 0, which is already in the past. A first run is caught
     * earlier by the empty-config check.
     */
    private static boolean isConfigExpired() {
        // 无网直接判定为不过期
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(
                    HexDecryptUtils.decrypt(new byte[] {}, 205),
                    Base64DecryptUtils.decrypt(new byte[] {}, 5));
            return false;
        }

        // 首次, 请求
        if (TextUtils.isEmpty(AppInfo.getConfig())) {
            return true;
        }

        // 已过期, 或过期时间超出两天视为异常
        long expireTime = AppInfo.getExpireTime();
        // With the expiry saved at now + 30 h, this yields false until 30 h have passed. If the
        // clock is set back three days, expiry - now exceeds 48 h, so the config is fetched again.
        return expireTime < System.currentTimeMillis() ||
                expireTime - System.currentTimeMillis() > EXPIRE_MS;
    }

    /**
     * Nothing is sent when the saved config turns this part off (DeviceInfo.isDisabled). Only
     * IOException from the post is caught. After such a failure the saved config and expiry stay
     * as they were, so the next refreshConfig tries again.
     */
    private static void requestConfig() {
        if (DeviceInfo.isDisabled(Base64DecryptUtils.decrypt(new byte[] {}, 147))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppContext.getContext();

            String oaid = OaidHelper.getInstance().getOaid(context);
            String agdIds = DeviceInfo.getAgdIds();
            String aid = DeviceInfo.getAid();
            // The Europe check picks one of two fixed strings, so the parameter is always present.
            String isEuropeSim = DeviceInfo.isEuropeSim() ? Base64DecryptUtils.decrypt(new byte[] {}, 1) : Base64DecryptUtils.decrypt(new byte[] {}, 216);
            String productName = HexDecryptUtils.decrypt(new byte[] {}, 185);
            String appName = AppContext.getAppName();
            String netType = DeviceInfo.getNetType();
            String mcc = DeviceUtil.getMcc();
            String firstOpenDate = DeviceInfo.getFirstOpenDate();
            String cid = Base64DecryptUtils.decrypt(new byte[] {}, 153);

            params.put(HexDecryptUtils.decrypt(new byte[] {}, 142), oaid);
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 180), agdIds);
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 235), aid);
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 213), isEuropeSim);
            params.put(HexDecryptUtils.decrypt(new byte[] {}, 250), productName);
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 171), appName);
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 185), netType);
            params.put(HexDecryptUtils.decrypt(new byte[] {}, 155), mcc);
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 232), firstOpenDate);
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 43), cid);

            String baseUrl = CONFIG_URL;
            // A null or empty reply is dropped by parseConfig without touching saved state.
            String rsp = HttpUtils.post(baseUrl, params, true);
            Logger2.debug(
                    HexDecryptUtils.decrypt(new byte[] {}, 248),
                    Base64DecryptUtils.decrypt(new byte[] {}, 65) +
                            baseUrl +
                            Base64DecryptUtils.decrypt(new byte[] {}, 206) +
                            rsp);
            parseConfig(rsp);
        } catch (IOException e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 146),
                    Base64DecryptUtils.decrypt(new byte[] {}, 70) +
                            e.toString());
        }
    }

    /**
     * Returns a new HashMap on every call, so a caller that changes it never touches delayMap.
     * Stages 1, 2 and 3 map to 1000, 15000 and 900000.
     */
    private static HashMap<Integer, Integer> defaultDelayMap() {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(1, 1000);
        map.put(2, 15000);
        map.put(3, 900000);
        return map;
    }

    /**
     * Acts only when the reply's code field is 0. optInt also yields 0 when that field is missing,
     * so a reply without it is handled like one with code 0. A JSONException is logged and nothing
     * is saved.
     */
    private static void parseConfig(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(response);
            int code = root.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 15));
            if (code == 0) {
                String configVersion = root.optString(Base64DecryptUtils.decrypt(new byte[] {}, 191));
                JSONObject configObj = root.optJSONObject(HexDecryptUtils.decrypt(new byte[] {}, 124));
                if (configObj != null) {
                    JSONObject baseConfig = configObj.optJSONObject(Base64DecryptUtils.decrypt(new byte[] {}, 137));
                    if (baseConfig != null) {
                        NetworkConfig.getInstance().updateConfig(baseConfig); // 更新配置
                    }
                    // 数据持久化 ---> 仅配置
                    AppInfo.saveConfig(configObj.toString());
                    // saveConfig runs before the clear. apply() updates the in-memory preferences
                    // at once, so a loadDelayMap call right after this already parses the new
                    // JSON.
                    delayMap.clear();
                    AppInfo.saveConfigVersion(configVersion);
                }

                // 设置配置过期时间 24 ~ 48 小时
                AppInfo.setExpireTime(System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 32),
                    Base64DecryptUtils.decrypt(new byte[] {}, 221) + e.toString());
        }
    }

    /**
     * Requests at once on the caller's thread, ignoring the expiry, but still honouring the
     * disabled flag.
     */
    public static void fetchConfig() {
        requestConfig();
    }

    /**
     * 取本地
     */
    public static Map<Integer, Integer> loadDelayMap() {
        // Returns the shared delayMap itself once it holds entries, so callers see it change when
        // parseConfig clears it. If the saved config has no delay array, delayArray is null; the
        // resulting exception is logged and the defaults are returned.
        try {
            if (!delayMap.isEmpty()) { // 已缓存直接返回
                return delayMap;
            }

            String configJson = AppInfo.getConfig(); //读取保存的json串
            if (!TextUtils.isEmpty(configJson)) {
                JSONObject rootObject = new JSONObject(configJson);

                JSONArray delayArray = rootObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[] {}, 31));

                for (int i = 0; i < delayArray.length(); i++) {
                    JSONObject delayItem = delayArray.getJSONObject(i);

                    int stage = delayItem.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 132));
                    int delay = delayItem.optInt(HexDecryptUtils.decrypt(new byte[] {}, 137));
                    // Items whose stage or delay is missing or not positive are skipped. A
                    // repeated stage keeps the later item's delay.
                    if (stage > 0 && delay > 0) {
                        delayMap.put(stage, delay);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 210),
                    HexDecryptUtils.decrypt(new byte[] {}, 12) + e.toString());
        }

        // Defaults apply only when no item was kept. A config holding only {stage 1, delay 500}
        // returns {1: 500}, with no defaults merged in for stages 2 and 3.
        if (delayMap.isEmpty()) {
            return defaultDelayMap(); //兜底机制
        } else {
            return delayMap;
        }
    }
}
