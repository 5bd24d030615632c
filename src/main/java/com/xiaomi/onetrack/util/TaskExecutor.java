/*
 * Runs submitted tasks one at a time, in submission order, on one thread named onetrack-task.
 */
package com.xiaomi.onetrack.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the SDK (network requests, receiver setup, log files). Its own thread: tasks here wait on
 * the cache thread (TaskRunner), so they must not run on it.
 */
public class TaskExecutor {
    /**
     * A daemon thread never keeps the process alive. If a task throws, the pool replaces the
     * thread for the next task. A slow network request delays every task queued behind it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "onetrack-task");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
