/*
 * Static wrapper around one private SharedPreferences file, opened once by init, which must run
 * before any other method or prefs is null. Typed getters and setters prefix the key with a space
 * code, while the map and set helpers use the raw key and store maps as JSON text. Typed puts
 * write synchronously with commit; putMap and putStringSet use asynchronous apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsUtils {
	public static SharedPreferences prefs;

	public static void init(Context mContext) {
		// Later calls, even with another context, keep the first instance.
		if (prefs == null) {
			prefs = mContext
					.getSharedPreferences(
							Base64DecryptUtils.decrypt(new byte[] {}, 14),
							Context.MODE_PRIVATE);
		}
	}

	/**
	 * Plain concatenation with no separator: ("ab", "c") and ("a", "bc") both give "abc".
	 */
	public static String makeKey(String spaceCode, String key) {
		return spaceCode + key;
	}

	public static void putLong(String spaceCode, String key, long value) {
		prefs.edit().putLong(makeKey(spaceCode, key), value).commit();
	}

	public static void putInt(String spaceCode, String key, int value) {
		prefs.edit().putInt(makeKey(spaceCode, key), value).commit();
	}

	public static void putBoolean(String spaceCode, String key, boolean value) {
		prefs.edit().putBoolean(makeKey(spaceCode, key), value).commit();
	}

	public static long getLong(String spaceCode, String key, long def) {
		return prefs.getLong(makeKey(spaceCode, key), def);
	}

	public static int getInt(String spaceCode, String key, int def) {
		return prefs.getInt(makeKey(spaceCode, key), def);
	}

	public static boolean getBoolean(String spaceCode, String key, boolean def) {
		return prefs.getBoolean(makeKey(spaceCode, key), def);
	}

	public static String getString(String spaceCode, String key, String def) {
		return prefs.getString(makeKey(spaceCode, key), def);
	}

	public static void putString(String spaceCode, String key, String value) {
		prefs.edit().putString(makeKey(spaceCode, key), value).commit();
	}

	public static boolean contains(String spaceCode, String key) {
		return prefs.contains(makeKey(spaceCode, key));
	}

	/**
	 * Each value is read with getString, so nested objects or numbers come back as JSON text;
	 * unparsable input is logged and yields an empty map.
	 */
	public static HashMap<String, String> toStringMap(String jsonString) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			Iterator<String> keyIter = jsonObject.keys();
			String key;
			String value;
			while (keyIter.hasNext()) {
				key = keyIter.next();
				value = jsonObject.getString(key);
				map.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 保存Map数据
	 */
	public static <K, V> void putMap(String key, Map<K, V> object) {
		final SharedPreferences.Editor editor = prefs.edit();
		try {
			// If conversion fails, the editor is still applied with no change, so the old value
			// under key stays.
			final JSONObject jsonObject = new JSONObject(object);
			editor.putString(key, jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.apply();
	}

	/**
	 * 获取嵌套的Map数据
	 */
	public static HashMap<String, HashMap<String, String>> getNestedMap(
			String key) {
		String jsonString = prefs.getString(key, "");
		// Returns null when nothing is stored under key. Each inner value is parsed again by
		// toStringMap, matching what putMap writes for a map of maps.
		if (jsonString.length() > 0) {
			HashMap<String, HashMap<String, String>> map = new HashMap<String, HashMap<String, String>>();
			JSONObject JSONObject;
			try {
				JSONObject = new JSONObject(jsonString);
				Iterator<String> keyIter = JSONObject.keys();
				String key2;
				HashMap<String, String> value2;
				while (keyIter.hasNext()) {
					key2 = keyIter.next();
					value2 = toStringMap(JSONObject.getString(key2));
					map.put(key2, value2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return map;
		}
		return null;
	}

	/**
	 * 保存Set数据
	 */
	public static void putStringSet(String key, Set<String> stringSet) {
		// SharedPreferences does not allow callers to change the set returned by getStringSet.
		prefs.edit().putStringSet(key, stringSet).apply();
	}

	/**
	 * 获取Set数据
	 */
	public static Set<String> getStringSet(String key,
			Set<String> defaultReturnValue) {
		return prefs.getStringSet(key, defaultReturnValue);
	}
}
