/*
 * Runs the SDK lifecycle under Robolectric. A registered watcher follows a game activity through
 * resume, pause and destroy, and the service connection is released after the exit. A crash notice
 * in the init server's config makes the SDK open ForceInterceptActivity from the running game.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.SDKActivityLifeCycleManager;
import com.xiaomi.gamecenter.sdk.jar.watcher.WatcherCallback;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;

import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    @Test
    public void watchersFollowTheGamesActivitiesAndTheServiceIsLetGoAtExit() throws Exception {
        SdkTestSupport.init();
        // connect runs through offMain rather than on the test's main thread; afterwards getSdk
        // must be set.
        SdkTestSupport.offMain(SDKConnection::connect);
        assertNotNull(SDKConnection.getSdk());
        List<String> seen = new CopyOnWriteArrayList<>();
        // This watcher records only activity resumes, activity pauses and the exit; the name-based
        // callbacks are ignored.
        SDKActivityLifeCycleManager.getInstance().addWatcher(new WatcherCallback() {
            @Override
            public void onResumed(String name) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                seen.add("resumed");
            }

            @Override
            public void onExit() {
                seen.add("exit");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                seen.add("paused");
            }

            @Override
            public void onPaused(String name) {
            }
        });
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // After setup the game is the activity MiAntiSDK reports as on top.
        assertSame(game.get(), MiAntiSDK.getTopActivity());
        // finishAllActivities only marks the game as finishing, so the test drives pause, stop and
        // destroy itself; the exit arrives only after destroy.
        SDKActivityLifeCycleManager.getInstance().finishAllActivities();
        assertTrue(game.get().isFinishing());
        game.pause().stop().destroy();
        assertEquals(List.of("resumed", "paused", "exit"), seen);
        // The connection is released asynchronously, so the test polls until getSdk returns null.
        SdkTestSupport.idleUntil(() -> SDKConnection.getSdk() == null);
    }

    @Test
    public void crashNoticeFromTheInitServerClosesTheGameBehindTheNoticeScreen() throws Exception {
        // The game activity is started before init, so it is present when the notice is acted on.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ReqSdkInit.setConfig(SdkTestSupport.APP_ID, new JSONObject("{\"code\":200,\"crashNotice\":{\"status\":1}}"));
        try {
            SdkTestSupport.init();
            SdkTestSupport.idleUntil(() -> MiCommplatform.crashNotice != null);
            // First waits for the notice to be stored, then for the game to start an activity.
            SdkTestSupport.idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
            Intent started = shadowOf(game).getNextStartedActivity();
            assertEquals(ForceInterceptActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            // Clears the served config and the static notice, so later tests in the same process
            // see neither.
            ReqSdkInit.setConfig(SdkTestSupport.APP_ID, null);
            MiCommplatform.crashNotice = null;
        }
    }
}
