/*
 * Holds one event record: name, app id and key, a payload string, a timestamp, a type and a
 * priority, set through plain setters and read back through getters. isValid decides whether a
 * record is usable and checks only the name, app id and app key.
 */
package com.xiaomi.onetrack.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public class EventItem {
    /**
     * Candidate values for type; setType does not check that it receives one of them, and a new
     * item's type starts at 0.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    private static final String emptyValue = null;
    /**
     * appId, appKey and payload start empty while name starts null, so a fresh item fails isValid
     * until name, appId and appKey are all set.
     */
    private String appId = "";
    private String appKey = "";
    private String payload = "";
    private int priority = 0;
    private String name;
    private long timestamp;
    private int type;

    public String getPayload() {
        return this.payload;
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Payload, type, priority and timestamp play no part here; for example, an item with name and
     * app id set but app key "" returns false.
     */
    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.appKey)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 35) + e.getMessage());
            return false;
        }
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
