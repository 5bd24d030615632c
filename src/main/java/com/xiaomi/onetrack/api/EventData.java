/*
 * Immutable value naming an event and the app, channel, user and time it is reported for.
 * OneTrack.track(EventData, params) files the event under getAppId, names it by getEventName, and
 * hands the whole object to the payload builder.
 */
package com.xiaomi.onetrack.api;

/**
 * An event reported on behalf of another app or user: its own app id, channel, user id and time.
 */
public class EventData {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String uuid;
    private final String uuidType;
    /**
     * Stored as given; the class checks neither its unit nor its range.
     */
    private final long timestamp;

    public EventData(String eventName, String appId, String channel, String uuid, String uuidType, long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.uuid = uuid;
        this.uuidType = uuidType;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUuidType() {
        return uuidType;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
