/*
 * Runnable that records one event: it adds the payload to the given EventCache, queues it on the
 * shared EventStore, logs its session id and extras, then asks NetworkPolicy to schedule a task
 * for the event's type.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.EventPayload;
import com.xiaomi.onetrack.storage.EventStore;
import com.xiaomi.onetrack.util.Logger2;

public class EventUploadTask implements Runnable {

    public final EventCache cache;
    public final EventPayload event;

    public EventUploadTask(EventCache eventCache, EventPayload payload) {
        this.cache = eventCache;
        this.event = payload;
    }

    @Override
    public void run() {
        // The steps share one try block, so if the cache insert throws, the store insert, the
        // debug log and the scheduling are all skipped and the exception is only logged.
        try {
            EventCache.insertEvent(this.cache, this.event);
            EventStore.getInstance().insertAsync(this.event);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 39) + this.event.getSessionId() + HexDecryptUtils.decrypt(new byte[]{}, 182) + this.event.getExtras().toString());
            NetworkPolicy.getInstance().scheduleTask(this.event.getEventType(), false);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 126), e);
        }
    }
}
