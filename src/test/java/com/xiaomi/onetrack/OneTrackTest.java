package com.xiaomi.onetrack;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Log;

import com.xiaomi.onetrack.event2.AppContext;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import vendor.oaid.VendorOaidServices;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {

    // J1 through the app: the Application creates the instance; track builds the event off the main thread and
    // hands it to the cache, whose insert stops at the hidden database name.
    @Test
    public void appStartCreatesInstanceAndTrackReachesCacheInsert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable(VendorOaidServices.ACTION_ID_PROVIDER);
        shadowOf(app).declareActionUnbindable(VendorOaidServices.ACTION_OAID_SUPPORT);
        OneTrack oneTrack = OneTrack.getInstance();
        assertNotNull(oneTrack);
        AppContext.init(app, AppContext.getConfiguration());

        oneTrack.track("level_start", Collections.singletonMap("level", 3));
        Flush.taskExecutor();
        Flush.taskRunner();

        boolean reachedInsert = ShadowLog.getLogs().stream().anyMatch(
                log -> log.type == Log.ERROR && log.msg.contains("EventCache.doInsert"));
        assertTrue(reachedInsert);
    }
}
