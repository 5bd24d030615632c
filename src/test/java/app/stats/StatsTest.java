/*
 * Drives the stats stack through the service registry, Analytics and its plugin, PrefStore
 * counters, playtime tracking and the event-forwarding dispatcher. What reaches the recording
 * MobclickAgent and UMGameAgent is then checked. fresh runs before and after every test: it drops
 * the cached Analytics and EventManager instances, the EventTracker singleton, the recorded calls
 * and the pre-init flag, so no state leaks between tests. Plugins are attached through the private
 * loadPlugin, and last searches the records from newest to oldest.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gallera.sys.Analytics;
import com.talmetec.impl.UmengAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yyxx.buin.activity.MyMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.base.AdActionHandler;
import app.config.xml.model.core.ActivityHolder;
import app.config.xml.model.core.callback.StatsLifecycleListener;
import app.stats.api.GquaStatsProvider;
import app.stats.api.StatsProvider;
import app.util.PrefsStore;
import app.util.SessionTimer;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void fresh() {
        AdActionHandler.InstanceCache.getInstances().remove(Analytics.class);
        AdActionHandler.InstanceCache.getInstances().remove(EventManager.class);
        EventTracker.instance = null;
        MobclickAgent.records.clear();
        UMGameAgent.records.clear();
        UMConfigure.preInited = false;
    }

    @SuppressWarnings("unchecked")
    private static List<StatsProvider> plugins(Analytics analytics) throws Exception {
        Field f = Analytics.class.getDeclaredField("plugins");
        f.setAccessible(true);
        return (List<StatsProvider>) f.get(analytics);
    }

    // Analytics loads a plugin class named in its config; the tag naming it is hidden, so the test names it
    private static Analytics withUmengPlugin() throws Exception {
        Method load = Analytics.class.getDeclaredMethod("loadPlugin", String.class, android.content.Context.class);
        load.setAccessible(true);
        // loadPlugin is given a null Context. The instance returned afterwards is the same cached
        // one, now holding the plugin.
        load.invoke(Analytics.getInstance(), UmengAnalytics.class.getName(), null);
        return Analytics.getInstance();
    }

    /**
     * Element 0 of each record is the method name, and the arguments follow from index 1. Returns
     * the newest record for that method, or null when there is none.
     */
    private static Object[] last(List<Object[]> records, String method) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i)[0].equals(method)) {
                return records.get(i);
            }
        }
        return null;
    }

    @Test
    public void registryStatsServiceFansOutToPlugin() throws Exception {
        StatsLifecycleListener stats = ActivityHolder.INSTANCE.resumeHandled(StatsLifecycleListener.class);
        assertTrue(stats instanceof GquaStatsProvider);
        // The application serves as both the base context and the application context here.
        stats.attachBaseContext(app, app);
        assertTrue("the config's plugin tag is hidden: no plugin is found", plugins(Analytics.getInstance()).isEmpty());

        withUmengPlugin();
        stats.onApplicationCreate(app);
        // onApplicationCreate must have pre-initialised the SDK before initSdk runs.
        assertTrue(UMConfigure.preInited);
        stats.initSdk(app);
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        stats.trackEvent(app, "level_up", params);
        Object[] sent = last(MobclickAgent.records, "onEventObject");
        assertEquals("level_up", sent[1]);
        // Through trackEvent the value arrives unchanged as the string "3"; compare the forwarding
        // path in the last test, which turns "7" into an Integer.
        assertEquals("3", ((java.util.Map<?, ?>) sent[2]).get("level"));

        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // The launcher's resume must reach the plugin carrying the activity itself.
        assertSame(main, last(MobclickAgent.records, "onResume")[1]);
    }

    @Test
    public void umengPluginEventsAndPayTypes() throws Exception {
        Analytics analytics = withUmengPlugin();
        analytics.event(app, "tap", new HashMap<String, String>());
        assertNull("an empty map is sent as null", last(MobclickAgent.records, "onEventObject")[2]);

        // convertPayType: 1..29 -> +20, 100..149 -> -50, anything else -> 1
        int[][] cases = {{1, 21}, {29, 49}, {30, 1}, {0, 1}, {-5, 1}, {100, 50}, {149, 99}, {150, 1}};
        // For each case the source type goes in and the converted type is expected at index 3 of
        // the pay record. For example, 29 gives 49, while 30 is outside both ranges and gives 1.
        for (int[] c : cases) {
            analytics.pay(6.0, 60.0, c[0]);
            assertEquals("source " + c[0], c[1], last(UMGameAgent.records, "pay")[3]);
        }
        // The five-argument pay puts the type at index 5; 105 lies in 100..149 and becomes 55.
        analytics.pay(6.0, "gem", 1, 6.0, 105);
        assertEquals(55, last(UMGameAgent.records, "pay")[5]);
    }

    @Test
    public void timedEventCarriesSessionMinutes() throws Exception {
        // Resetting startElapsed to 0 and calling init starts the session clock, so the 45 minutes
        // of idle looper time are sent as the session length, "45".
        SessionTimer.getInstance().startElapsed = 0;
        SessionTimer.getInstance().init();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(45));
        withUmengPlugin().event(app, "stage");
        // every non-empty name has the hidden prefix; the capped value (40) and the minutes go under keys that are
        // all hidden and so one: the minutes, written last, are what is sent
        assertEquals("45", ((java.util.Map<?, ?>) last(MobclickAgent.records, "onEventObject")[2]).get(""));
    }

    @Test
    public void eventCountersAndListener() {
        final List<String> heard = new ArrayList<>();
        PrefStore store = PrefStore.getInstance();
        store.setListener(new PrefStore.ReportListener() {
            @Override
            public void onReport(String eventName, HashMap<String, String> params) {
                heard.add(eventName + params);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("", "gold");
        // the counted action's name is hidden (""): Analytics hands each event on to the store
        Analytics.getInstance().event(app, "", params);
        // The param value "gold" names the counter, and a single event leaves it at 2.
        assertEquals(2, store.readCount("gold"));
        assertTrue("not subscribed yet", heard.isEmpty());

        // Subscribing to the event's name turns reporting on, so the second event is heard and the
        // counter climbs from 2 to 4.
        store.setEventNames(new ArrayList<>(Arrays.asList("")));
        Analytics.getInstance().event(app, "", params);
        assertEquals(4, store.readInt("gold"));
        assertEquals(Arrays.asList("{=gold}"), heard);
    }

    @Test
    public void playTimeAddsToStoredTotalOnLauncherLifecycle() {
        ActivityController<MyMainActivity> run = Robolectric.buildActivity(MyMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        run.pause();
        // The five seconds between resume and pause are stored as a total of 5.
        assertEquals(5, PrefsStore.getLong("", 0));

        // the next run starts from the stored total
        AdActionHandler.InstanceCache.getInstances().remove(EventManager.class);
        // Resuming after EventManager has left the cache gives a new manager, which must start
        // from the stored 5 and add the next 3, giving 8.
        run.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        run.pause();
        assertEquals(8, PrefsStore.getLong("", 0));
    }

    @Test
    public void eventForwardingReachesChannelPlugin() {
        LifecycleDispatcher dispatcher = LifecycleDispatcher.getInstance();
        // The dispatcher must already be initialised, with the reporter class as its first
        // adapter, compared by name.
        assertEquals("com.dralavo.UmengEventReporter", dispatcher.adapters.get(0).getClass().getName());
        assertTrue(dispatcher.initialized);

        HashMap<String, String> params = new HashMap<>();
        params.put("level", "7");
        EventManager.getManager().event("boss", params);
        Object[] sent = last(MobclickAgent.records, "onEventObject");
        assertEquals("boss", sent[1]);
        // The string "7" arrives as the Integer 7, so this path converts numeric values before
        // sending them.
        assertEquals(7, ((java.util.Map<?, ?>) sent[2]).get("level"));
    }
}
