/*
 * Robolectric tests of Dispatcher, which passes app facts to the SDK under integer keys. Starting
 * the test application fills facts() with the package name, the version code and name, the
 * debuggable flag, a start counter and a JSON context holding the package. call() then recomputes
 * a single fact from the app's current state, and a MESSAGE call passes its string to MessageSink.
 */
package ms.bz.bd.c.Pgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

    @Test
    public void applicationStartHandsTheAppFactsToTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<Integer, Object> facts = Dispatcher.facts();

        assertEquals("com.yx.emls.mi", facts.get(Dispatcher.PACKAGE_NAME));
        assertEquals("1", facts.get(Dispatcher.VERSION_CODE));
        assertEquals("1.0", facts.get(Dispatcher.VERSION_NAME));
        assertEquals(false, facts.get(Dispatcher.DEBUGGABLE));
        // The counter is "1" after the one start done by launching the application; the explicit
        // start in the next test raises it to "2".
        assertEquals("1", facts.get(Dispatcher.COUNTER));
        assertEquals("com.yx.emls.mi",
                new JSONObject((String) facts.get(Dispatcher.CONTEXT_INFO)).getString("package"));
        // vendor class, provider, asset and their names are hidden strings: the jobs run up to there
        assertNull(facts.get(Dispatcher.IDENTIFIER));
        assertEquals("0", facts.get(Dispatcher.DOUBLE_VALUE));
        assertEquals(2, facts.get(Dispatcher.ASSET_COPY));
        assertTrue(facts.containsKey(Dispatcher.CONFIG_REFRESH));
    }

    @Test
    public void laterCallsReadTheCurrentState() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is set on the live ApplicationInfo after start-up, so getting true back shows
        // that DEBUGGABLE is read at call time rather than taken from the value recorded at
        // start-up.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(true, Dispatcher.call(Dispatcher.DEBUGGABLE, 0, 0L, "", null));

        Dispatcher.start(app);
        assertEquals("2", Dispatcher.call(Dispatcher.COUNTER, 0, 0L, "", null));

        assertNull(Dispatcher.call(Dispatcher.MESSAGE, 0, 0L, "task-7", null));
        assertEquals(Arrays.asList("task-7"), MessageSink.resumedTasks());
    }
}
