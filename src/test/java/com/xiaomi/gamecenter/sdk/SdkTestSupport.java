/*
 * init registers app info with MiCommplatform and resets the shared GameCenterService.BINDER. It
 * also makes any bindService to that component return the binder. idleUntil and offMain let a test
 * wait for work that only completes while the paused Robolectric main looper is run by hand.
 */
package com.xiaomi.gamecenter.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/** Sets the SDK up as the game does, with the service stand-in bound, and runs the main looper while waiting. */
final class SdkTestSupport {
    static final String APP_ID = "2882303761517";

    private SdkTestSupport() {
    }

    static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        MiAppInfo info = new MiAppInfo();
        info.setAppId(APP_ID);
        info.setAppKey("5641751776517");
        MiCommplatform.Init(app, info, null);
        // BINDER is static, so it is reset on every init before being bound again.
        GameCenterService.BINDER.reset();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GameCenterService.class), GameCenterService.BINDER);
        return app;
    }

    /** Runs the main looper until the condition holds (fails after 20 s). */
    static void idleUntil(BooleanSupplier condition) {
        // The deadline is 20000 ms of wall time from entry.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs everything due on the main looper, then sleeps 5 ms so other threads can post
            // work before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt while waiting becomes a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs a blocking call on another thread while the main looper runs. */
    static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // The calling thread keeps running the main looper, so a call waiting on a main-thread
        // callback can finish. task.get rethrows the call's exception wrapped in
        // ExecutionException.
        idleUntil(task::isDone);
        return task.get();
    }
}
