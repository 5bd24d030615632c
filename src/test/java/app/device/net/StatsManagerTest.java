/*
 * Tests StatsManager's event path into the Umeng plugin, whose MobclickAgent double records each
 * call as an array of the method name, the event name and the parameter map. saveEvent keeps an
 * event until flushPendingEvents sends it. Each flush sends only what was kept since the previous
 * one. reportEvent sends straight away. Compression and counters are checked on the same
 * singleton.
 */
package app.device.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gallera.sys.Analytics;
import com.talmetec.impl.UmengAnalytics;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.config.remote3.ServerClockRef;
import app.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class StatsManagerTest {

    // Analytics finds its plugins by hidden names; the test hands it the Umeng plugin, which records what it sends
    @Before
    public void umengPlugin() throws Exception {
        // loadPlugin is private, so it is reached by reflection and given a null context. The
        // records are cleared afterwards, so loading leaves no calls behind.
        Method load = Analytics.class.getDeclaredMethod("loadPlugin", String.class, Context.class);
        load.setAccessible(true);
        load.invoke(Analytics.getInstance(), UmengAnalytics.class.getName(), null);
        MobclickAgent.records.clear();
    }

    /**
     * Walks the records from newest to oldest and returns the map of the latest onEventObject call
     * for the event. It returns null when there is none.
     */
    private static Map<?, ?> lastSent(String event) {
        for (int i = MobclickAgent.records.size() - 1; i >= 0; i--) {
            Object[] call = MobclickAgent.records.get(i);
            if (call[0].equals("onEventObject") && call[2] != null && event.equals(call[1])) {
                return (Map<?, ?>) call[2];
            }
        }
        return null;
    }

    @Test
    public void keptEventIsReportedThroughTheStatsServiceOnce() {
        assertTrue("the app's start records the stats start time", ServerClockRef.getInstance().startTime > 0);
        StatsManager stats = StatsManager.getInstance();
        HashMap<String, Object> event = new HashMap<>();
        event.put("", "level_up"); // the key of the event's name is hidden: empty here
        event.put("score", 3);
        // The score 3 arrives as "3", so values are sent as strings. A second flush sends nothing,
        // and the kept store is left emptied rather than at its default.
        stats.saveEvent("level_up", event);
        stats.flushPendingEvents();
        assertEquals("3", lastSent("level_up").get("score"));

        MobclickAgent.records.clear();
        stats.flushPendingEvents();
        assertEquals(0, MobclickAgent.records.size());
        assertEquals("", PrefsStore.getString("", "kept"));
    }

    // An event saved after a flush is kept alone: the flushed ones are not kept and reported again.
    @Test
    public void eventSavedAfterFlushIsReportedWithoutTheFlushedOnes() {
        StatsManager stats = StatsManager.getInstance();
        HashMap<String, Object> first = new HashMap<>();
        first.put("", "level_up"); // the key of the event's name is hidden: empty here
        // The first event is flushed before the second is saved, so the next flush must carry
        // "win" alone.
        stats.saveEvent("level_up", first);
        stats.flushPendingEvents();
        HashMap<String, Object> second = new HashMap<>();
        second.put("", "win");
        stats.saveEvent("win", second);

        MobclickAgent.records.clear();
        stats.flushPendingEvents();
        assertNotNull(lastSent("win"));
        assertNull(lastSent("level_up"));
    }

    @Test
    public void reportedEventKeepsItsNameAndValues() {
        HashMap<String, String> params = new HashMap<>();
        params.put("score", "7");
        // No flush is needed: reportEvent sends at once, keeping the name and the values.
        StatsManager.getInstance().reportEvent("tap", params);
        assertEquals("7", lastSent("tap").get("score"));
    }

    @Test
    public void gzipRoundTripAndCounters() {
        StatsManager stats = StatsManager.getInstance();
        // Compressing then decompressing gives the text back, non-ASCII included. incrementCounter
        // returns the running total: 0 + 2 = 2, then 2 + 3 = 5.
        assertEquals("统计 stats", new String(StatsManager.decompress(stats.compress("统计 stats"))));
        assertEquals(2, stats.incrementCounter("launches", 2));
        assertEquals(5, stats.incrementCounter("launches", 3));
    }
}
