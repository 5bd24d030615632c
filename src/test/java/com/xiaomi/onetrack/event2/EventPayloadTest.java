/*
 * Tests EventPayload under an international configuration. It checks which events consult the
 * IEventHook, and which fields an event payload or an EventItem ping needs before it counts as
 * valid. Setup initialises AppContext with the same configuration that is passed to buildEvent.
 */
package com.xiaomi.onetrack.event2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.model.EventItem;
import com.xiaomi.onetrack.util.TrackInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventPayloadTest {
    private final Configuration international =
            new Configuration.Builder().setAppId("app").setInternational(true).build();

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), international);
    }

    // Outside the home region the hook decides which foreground events may carry the advertising id;
    // background events carry no ids at all.
    @Test
    public void hookIsAskedForForegroundEventsOnly() throws Exception {
        List<String> asked = new ArrayList<>();
        // The hook records every event name it is asked about; the lambda returns the result of
        // add, which is true.
        OneTrack.IEventHook hook = name -> asked.add(name);

        // The fifth argument is false for the foreground event "open" and true for the background
        // event "tick", so only "open" should reach the hook.
        EventPayload.buildEvent("open", international, hook, new TrackInfo(), false, false);
        EventPayload.buildEvent("tick", international, hook, new TrackInfo(), true, false);

        assertEquals(1, asked.size());
        assertEquals("open", asked.get(0));
    }

    // An event needs its data and both app ids; a ping needs its URL and both app ids.
    @Test
    public void validatorsNeedIdsAndContent() throws Exception {
        // This payload is built as a background event with no hook.
        JSONObject data = EventPayload.buildEvent("open", international, null, new TrackInfo(), true, false);
        EventPayload.Builder builder = new EventPayload.Builder().setAppId("app").setSessionId("open").setExtras(data);
        // The builder is reused, so each build sees every earlier setter: without an app key it is
        // invalid, adding "key" makes it valid, and clearing the extras makes it invalid again.
        assertFalse(builder.build().isValid());
        assertTrue(builder.setAppKey("key").build().isValid());
        assertFalse(builder.setExtras(null).build().isValid());

        EventItem item = new EventItem();
        item.setAppId("app");
        item.setAppKey("key");
        // An item with both ids but no name is invalid; the name holds the ping URL.
        assertFalse(item.isValid());
        item.setName("http://127.0.0.1/ping");
        assertTrue(item.isValid());
    }
}
