/*
 * Exercises the util helpers against a Robolectric Application: posting work to the main thread,
 * the two key-value stores, the cache wipe and the device helpers. Each test starts with MMKV
 * initialized and PrefsUtils set up again for this test's Application. The main-looper checks move
 * time by hand through the looper's shadow.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.yx.emls.mi.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    Application app;

    @Before
    public void storesOfThisApp() {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        // The shared static is cleared before init, so a store set up by an earlier test doesn't
        // carry over into this one.
        PrefsUtils.prefs = null;
        PrefsUtils.init(app);
    }

    @Test
    public void mainThreadHelpersRunNowOnMainAndPostFromOtherThreads() throws Exception {
        List<String> ran = new ArrayList<>();
        // Called on the main thread, the task runs at once, so the list already holds the entry
        // when the next line reads it.
        BackgroundExecutor.runOnMainThread(() -> ran.add("main"));
        assertEquals(List.of("main"), ran);

        Thread worker = new Thread(() -> BackgroundExecutor.runOnMainThread(
                () -> ran.add(Looper.myLooper() == Looper.getMainLooper() ? "posted to main" : "wrong thread")));
        worker.start();
        worker.join();
        // From another thread the task is only posted, so it has not run yet after join. Idling
        // the main looper runs it, and the lambda records whether it ran on the main looper.
        assertEquals(1, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("posted to main", ran.get(1));

        UiHandler.postDelayed(() -> ran.add("later"), 1000);
        // The paused looper's clock moves only through idleFor. At 999 ms the 1000 ms task is
        // still queued, and one more millisecond runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(2, ran.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("later", ran.get(2));
    }

    @Test
    public void keyValueStores() {
        // PrefsStore's store id and DataStore's constants come from empty hidden arrays: both classes load
        assertEquals("", DataStore.key);
        PrefsStore.putString("name", "v1");
        PrefsStore.putInt("count", 3);
        assertEquals("v1", PrefsStore.getString("name", ""));
        assertEquals(3, PrefsStore.getInt("count", 0));
        PrefsStore.remove("name");
        assertFalse(PrefsStore.contains("name"));
        assertTrue(PrefsStore.contains("count"));

        PrefsUtils.putString("space", "key", "value");
        assertEquals("value", PrefsUtils.getString("space", "key", ""));
        // The namespace and the key are joined with nothing between them, so the entry sits in the
        // shared prefs under "spacekey".
        assertEquals("value", PrefsUtils.prefs.getString("spacekey", ""));
        assertFalse(PrefsUtils.contains("other", "key"));
        Map<String, Map<String, String>> nested = new HashMap<>();
        nested.put("a", Map.of("x", "1"));
        PrefsUtils.putMap("nested", nested);
        assertEquals("1", PrefsUtils.getNestedMap("nested").get("a").get("x"));
        // A map name never stored reads as null, not as an empty map.
        assertNull(PrefsUtils.getNestedMap("missing"));
    }

    @Test
    public void cacheWipeEmptiesCacheFilesAndGivenPaths() throws Exception {
        File cached = new File(app.getCacheDir(), "sub/a.tmp");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        File kept = new File(app.getFilesDir(), "b.dat");
        assertTrue(kept.createNewFile());
        File other = new File(app.getDir("extra", 0), "c.bin");
        assertTrue(other.createNewFile());
        // clearAll empties the cache and files directories and removes the extra path it is given,
        // including that directory itself, as the three checks below show.
        CacheCleaner.clearAll(app, other.getParent());
        assertFalse(cached.exists());
        assertFalse(kept.exists());
        assertFalse(other.getParentFile().exists());
    }

    @Test
    public void deviceInfo() {
        // divide rounds to the given number of places: 10/3 gives 3.33 and 2/3 gives 0.67, so the
        // last digit is rounded rather than cut off.
        assertEquals(3.33, DeviceUtils.divide(10, 3, 2), 0);
        assertEquals(0.67, DeviceUtils.divide(2, 3, 2), 0);
        assertEquals(R.string.t3s, DeviceUtils.getResourceIdentifier(app, "t3s", "string"));
        assertFalse(DeviceUtils.isLargeScreen(app));
        assertEquals("", DeviceUtils.getMetaData(app, "absent"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceUtils.setImmersiveMode(activity);
        // Only the two flags setImmersiveMode sets are masked out, so other visibility bits the
        // window holds don't affect the check.
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                flags & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
    }
}
