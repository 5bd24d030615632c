/*
 * Tests how ModuleLoader turns class names in its static moduleNames list into modules, and when
 * it calls its finish listener, driving the main looper by hand. Module records the Context its
 * init receives. clearNames empties the shared list after each test so that names do not carry
 * over into the next one.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleLoaderTest {

    public static class Module extends AdActionHandler {
        /**
         * Static, because the loader builds the instance from its class name and the test has no
         * other way to reach it.
         */
        static Context given;

        @Override
        public boolean init(Context context) {
            given = context;
            return true;
        }
    }

    @After
    public void clearNames() {
        ModuleLoader.moduleNames.clear();
    }

    @Test
    public void namedModulesLoadAndFinishComesFiveSecondsLater() {
        ModuleLoader.moduleNames.add(Module.class.getName());
        ModuleLoader.moduleNames.add(String.class.getName());
        // Of these three names only Module is expected to load: String is not an AdActionHandler,
        // and the last name matches no class.
        ModuleLoader.moduleNames.add("no.such.Module");
        ModuleLoader loader = new ModuleLoader();
        int[] finished = {0};
        loader.setFinishListener(() -> finished[0]++);
        loader.init();
        // A second init must not load the modules again, so the size below is still 1.
        loader.init();
        assertEquals(1, loader.loadedModules.size());
        assertSame(RuntimeEnvironment.getApplication(), Module.given);
        // The finish listener is due five seconds after init: it has not run at 4.9 s and has run
        // once by 5.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, finished[0]);
    }

    @Test
    public void withoutModulesFinishIsPostedAtOnceAndOnlyOnce() {
        ModuleLoader loader = new ModuleLoader();
        int[] finished = {0};
        loader.setFinishListener(() -> finished[0]++);
        loader.init();
        // With no modules, finish is posted rather than called directly, so it runs only when the
        // looper idles; the extra runStage(1) must not add a second call.
        assertEquals(0, finished[0]);
        shadowOf(Looper.getMainLooper()).idle();
        loader.runStage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished[0]);
    }
}
