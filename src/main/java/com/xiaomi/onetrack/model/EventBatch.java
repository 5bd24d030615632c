/*
 * Builds a batch of event records from a JSON string. The constructor stamps the app id, key,
 * session id and current time, reads a nested object from the JSON and an integer event type from
 * EventConfigStore. It then turns each non-empty string in that object's Keys.extraData array into
 * an EventItem and removes the array. Any exception in the constructor is logged and stops the
 * steps after it, so getEvents can return null.
 */
package com.xiaomi.onetrack.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.EventConfigStore;
import com.xiaomi.onetrack.event2.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventPayload {
    private static final String emptyTag = null;
    private List<EventItem> events = null;

    public EventBatch(String appId, String appKey, String sessionId, String eventBuff) {
        try {
            setAppId(appId);
            setSessionId(sessionId);
            setAppKey(appKey);
            // The time is read once here and copied into every item by parseEvents, so all items
            // in one batch share a timestamp.
            setExtraTime(System.currentTimeMillis());
            JSONObject json = new JSONObject(eventBuff);
            // getJSONObject throws when the key is missing, which skips extras, event type and
            // parsing and leaves events null.
            JSONObject events = json.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 116));
            setExtras(json);
            setEventType(EventConfigStore.getInstance().getInt(appId, sessionId, HexDecryptUtils.decrypt(new byte[]{}, 114), 0));
            // Parsing must run before removeEventArray, since it reads the very array that call
            // deletes.
            parseEvents(events);
            removeEventArray(events);
        } catch (Exception e) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 141) + e.toString());
        }
    }

    private void removeEventArray(JSONObject events) {
        if (events == null) {
            return;
        }
        if (events.has(Keys.extraData)) {
            events.remove(Keys.extraData);
        }
    }

    public List<EventItem> getEvents() {
        return this.events;
    }

    /**
     * events stays null unless the array has at least one entry. For example, an array of three
     * strings with one empty gives two items. Each item copies app id, key and time from this
     * batch and carries the session id as its payload.
     */
    public void parseEvents(JSONObject events) {
        if (events == null) {
            return;
        }
        try {
            JSONArray extraDatas = events.optJSONArray(Keys.extraData);
            if (extraDatas != null && extraDatas.length() > 0) {
                List<EventItem> list = new ArrayList<>();
                for (int i = 0; i < extraDatas.length(); i++) {
                    String event = extraDatas.optString(i);
                    if (!TextUtils.isEmpty(event)) {
                        // A string matching the first marker but not the second gets a separator
                        // and a fresh random UUID appended, with the separator picked by a third
                        // check; other strings are kept unchanged.
                        if (event.contains(HexDecryptUtils.decrypt(new byte[]{}, 45)) && !event.contains(HexDecryptUtils.decrypt(new byte[]{}, 233))) {
                            if (event.contains(HexDecryptUtils.decrypt(new byte[]{}, 167))) {
                                event = event + HexDecryptUtils.decrypt(new byte[]{}, 25) + UUID.randomUUID().toString();
                            } else {
                                event = event + Base64DecryptUtils.decrypt(new byte[]{}, 91) + UUID.randomUUID().toString();
                            }
                        }
                        EventItem eventItem = new EventItem();
                        eventItem.setAppId(getAppId());
                        eventItem.setPayload(getSessionId());
                        eventItem.setTimestamp(getExtraTime());
                        eventItem.setAppKey(getAppKey());
                        eventItem.setName(event);
                        list.add(eventItem);
                    }
                }
                // A later call with a non-empty array replaces the list rather than appending,
                // while an empty or absent array leaves the old list in place.
                this.events = list;
            }
        } catch (Throwable throwable) {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 147) + throwable.getMessage());
        }
    }
}
