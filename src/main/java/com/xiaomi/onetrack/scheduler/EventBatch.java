/*
 * An immutable holder of a count, an event list and a last-batch flag. The fields are final, but
 * the list is the caller's own reference, stored without a copy.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.model.EventItem;

import java.util.List;

/**
 * One batch of due ad-monitor URLs, and whether it is the last one.
 */
public class EventBatch {
    public final int count;
    public final List<EventItem> events;
    public final boolean isLast;

    public EventBatch(int count, List<EventItem> events, boolean isLast) {
        this.count = count;
        this.events = events;
        this.isLast = isLast;
    }
}
