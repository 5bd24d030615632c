/*
 * Checks that building an EventBatch for an ad event moves the monitor URLs out of its JSON and
 * into EventItem pings.
 */
package com.xiaomi.onetrack.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.event2.AppContext;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventBatchTest {

    // An ad event's monitor URLs (under keys that are hidden, so empty here) become one ping each, and leave
    // the event that is uploaded.
    @Test
    public void adEventSplitsMonitorUrlsIntoPings() {
        AppContext.init(RuntimeEnvironment.getApplication(), new Configuration.Builder().setAppId("app").build());
        // The list has three entries, and the empty string in the middle yields no ping, so three
        // entries give two pings in list order.
        String json = "{\"\":{\"\":[\"http://127.0.0.1/a\",\"\",\"http://127.0.0.1/b\"]}}";

        EventBatch event = new EventBatch("ad-app", "key", "ad_show", json);

        List<EventItem> pings = event.getEvents();
        assertEquals(2, pings.size());
        assertEquals("http://127.0.0.1/a", pings.get(0).getName());
        assertEquals("http://127.0.0.1/b", pings.get(1).getName());
        // Each ping takes the event name as its payload and the app ids from the constructor,
        // which is enough to make it valid.
        assertEquals("ad_show", pings.get(1).getPayload());
        assertTrue(pings.get(1).isValid());
        // After the split, the ad-data object no longer holds the URL list.
        assertFalse(event.getExtras().optJSONObject("").has(""));
    }
}
