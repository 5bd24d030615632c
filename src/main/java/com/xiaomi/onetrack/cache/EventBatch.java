/*
 * Plain holder for one cache read: the events' JSON, their count, the row ids that identify them
 * and an isLast flag. The fields are final, but the array and the list they point to stay mutable,
 * and count is not checked against events.length().
 */
package com.xiaomi.onetrack.cache;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One batch read from the event cache: the events' JSON, their row ids, and whether no batch of the asked
 * priority follows.
 */
public class EventBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> rowIds;
    public final boolean isLast;

    public EventBatch(JSONArray events, int count, ArrayList<Long> rowIds, boolean isLast) {
        this.events = events;
        this.count = count;
        this.rowIds = rowIds;
        this.isLast = isLast;
    }
}
