/*
 * Gives tests a barrier for each of the SDK's three executors: a no-op FutureTask is queued behind
 * the existing work, and the caller blocks until it has run.
 */
package com.xiaomi.onetrack;

import com.xiaomi.onetrack.cache.TaskRunner;
import com.xiaomi.onetrack.thread.BackgroundExecutor;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Waits until the SDK's worker threads have run what was queued before. */
public final class Flush {
    private Flush() {
    }

    public static void taskExecutor() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        TaskExecutor.execute(done);
        // get waits at most 20 seconds; a stalled executor raises TimeoutException, and a failed
        // task raises ExecutionException, so either way the calling test fails instead of hanging.
        done.get(20, TimeUnit.SECONDS);
    }

    public static void taskRunner() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        TaskRunner.post(done);
        done.get(20, TimeUnit.SECONDS);
    }

    public static void backgroundExecutor() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        BackgroundExecutor.post(done);
        done.get(20, TimeUnit.SECONDS);
    }
}
