/*
 * Inserts each item of an event batch into EventStore, one call per item in list order. Payloads
 * that are not com.xiaomi.onetrack.model.EventBatch, which differs from the scheduler's class of
 * that name, are ignored. A null list is ignored too, and an empty list inserts nothing.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.event2.EventPayload;
import com.xiaomi.onetrack.model.EventBatch;
import com.xiaomi.onetrack.model.EventItem;

/**
 * Stores the ad-monitor URLs an event carries, one row each.
 */
public class EventStoreRunnable implements Runnable {
    public final EventStore store;
    public final EventPayload event;

    public EventStoreRunnable(EventStore store, EventPayload event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(this.event instanceof EventBatch) || ((EventBatch) this.event).getEvents() == null) {
            return;
        }
        for (EventItem item : ((EventBatch) this.event).getEvents()) {
            EventStore.insert(this.store, item);
        }
    }
}
