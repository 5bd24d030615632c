/*
 * Forwards analytics events and payment records from the ChannelAdapter interface to the Umeng
 * SDK. The map-based event method first matches the event name against a fixed chain of names to
 * pick an event id. It then copies the caller's parameters into a new map, turning some numeric
 * values into Integer, and adds device details from DeviceInfo. The result passes through
 * AnalyticsManager.buildParams before one or two Umeng events are sent. Payments go straight to
 * UMGameAgent, and init sets up AnalyticsManager.
 */
package com.dralavo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Set;

import app.analytics.AnalyticsManager;
import app.util.Logger2;
import app.stats.ChannelAdapter;

public class UmengEventReporter extends ChannelAdapter {
	private static final String eventPrefix = null;

	@Override
	public void event(Context context, String eventName) {
	}

	@Override
	public void event(Context context, String eventId, String eventLabel) {
	}

	@Override
	public void event(Context context, String eventName, HashMap<String, String> map) {
		Logger2.log(
				Base64DecryptUtils.decrypt(new byte[]{}, 16),
				Base64DecryptUtils.decrypt(new byte[]{}, 156) + eventName);

		// Values are typed Object so that converted integers can sit beside the caller's strings;
		// the caller's map itself is never modified.
		HashMap<String, Object> userMap = new HashMap<String, Object>();

		// eventId stays empty when eventName matches none of the compared names, and only the
		// first match is taken; eventName must be non-null, since equals is called on it.
		String eventId = "";
		if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 217)))
			eventId = HexDecryptUtils.decrypt(new byte[]{}, 18);
		else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 9)))
			eventId = HexDecryptUtils.decrypt(new byte[]{}, 102);
		else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 33)))
			eventId = Base64DecryptUtils.decrypt(new byte[]{}, 205);
		else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 77)))
			eventId = HexDecryptUtils.decrypt(new byte[]{}, 111);
		else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 231)))
			eventId = Base64DecryptUtils.decrypt(new byte[]{}, 150);
		else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 111)))
			eventId = HexDecryptUtils.decrypt(new byte[]{}, 134);

		// map must be non-null; entries whose key equals one fixed name are skipped and not
		// copied.
		Set<String> keys = map.keySet();
		for (String key : keys) {
			if (HexDecryptUtils.decrypt(new byte[]{}, 21).equals(key))
				continue;
			String value = map.get(key);
			// For matching keys, "42" is stored as Integer 42, while "4.2" makes Integer.valueOf
			// throw, so the exception is caught and the string is stored unchanged below.
			if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 142)) && !TextUtils.isEmpty(value)) {
				try {
					userMap.put(key, Integer.valueOf(value));
					continue;
				} catch (Exception e) {
				}
			}

			userMap.put(key, value);
		}
		// Device fields are added after the copy loop, so they overwrite any caller entry under
		// the same key.
		userMap.put(HexDecryptUtils.decrypt(new byte[]{}, 134), DeviceInfo.getLocationInfo());
		userMap.put(HexDecryptUtils.decrypt(new byte[]{}, 203), DeviceInfo.getSignatureHash());
		userMap.put(HexDecryptUtils.decrypt(new byte[]{}, 212), DeviceInfo.getHashedOaidId());

		// The identifier and session id are added only when non-empty, so an absent value leaves
		// no empty entry.
		if (!TextUtils.isEmpty(DeviceInfo.getCachedIdentifier()))
			userMap.put(HexDecryptUtils.decrypt(new byte[]{}, 217), DeviceInfo.getCachedIdentifier());
		if (!TextUtils.isEmpty(DeviceInfo.getStoredSessionId()))
			userMap.put(HexDecryptUtils.decrypt(new byte[]{}, 249), DeviceInfo.getStoredSessionId());

		Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 246) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 243) + eventId + Base64DecryptUtils.decrypt(new byte[]{}, 41) + userMap.toString());
		// Umeng receives this built map, not userMap.
		HashMap<String, Object> newMap = AnalyticsManager.buildParams(userMap);

		// With an id, the Umeng event name is composed from fixed strings, values read from the
		// caller's map and the id; a missing key gives null, which concatenation renders as
		// "null".
		if (eventId.length() > 0) {
			// These three names send an extra event first, so each produces two Umeng events.
			if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 46)) ||
					eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 117)) ||
					eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 59))) {
				MobclickAgent.onEventObject(context, HexDecryptUtils.decrypt(new byte[]{}, 71) + map.get(HexDecryptUtils.decrypt(new byte[]{}, 9)) + HexDecryptUtils.decrypt(new byte[]{}, 197) + eventId, newMap);
			}

			String eventKey = map.get(HexDecryptUtils.decrypt(new byte[]{}, 4));
			// An id containing the given text replaces the key taken from the map with a fixed
			// one.
			if (eventId.contains(HexDecryptUtils.decrypt(new byte[]{}, 117)))
				eventKey = HexDecryptUtils.decrypt(new byte[]{}, 189);

			MobclickAgent.onEventObject(context, Base64DecryptUtils.decrypt(new byte[]{}, 147) + map.get(Base64DecryptUtils.decrypt(new byte[]{}, 35)) + Base64DecryptUtils.decrypt(new byte[]{}, 170) + eventKey + HexDecryptUtils.decrypt(new byte[]{}, 31) + eventId, newMap);
		} else {
			// Without an id, the event is sent under its raw name.
			MobclickAgent.onEventObject(context, eventName, newMap);
		}
	}

	@Override
	public void pay(double cash, double coin, int source) {
		UMGameAgent.pay(cash, coin, source);
	}

	@Override
	public void pay(double cash, String iapId, int number, double price, int source) {
		UMGameAgent.pay(cash, iapId, number, price, source);
	}

	@Override
	public boolean init(Context context) {
		// Returns true in every case, so callers never see an initialisation failure from here.
		Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 196));

		AnalyticsManager.init(context);

		return true;
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
