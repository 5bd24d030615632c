/*
 * optString also checks isNull, so an explicit JSON null yields the default rather than the text
 * "null". optInt relies on JSONObject.optInt, which gives the default for a missing or non-numeric
 * key.
 */
package app.util;

import org.json.JSONObject;

/**
 * JSON 取值：键不存在、为 null 或对象为空时返回默认值
 */
public class JsonUtils {

    public static String optString(JSONObject json, String key, String defaultValue) {
        if (json == null || key == null || json.isNull(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }

    public static int optInt(JSONObject json, String key, int defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        return json.optInt(key, defaultValue);
    }
}
