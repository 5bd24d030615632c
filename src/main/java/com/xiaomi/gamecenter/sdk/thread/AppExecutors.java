/*
 * One shared ExecutorService, created with the singleton: a cached pool makes threads as tasks
 * arrive and reuses idle ones, so submitted tasks do not wait behind each other.
 */
package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's thread for service calls and other blocking work. */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final ExecutorService io = Executors.newCachedThreadPool();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public ExecutorService ioExecutor() {
        return io;
    }
}
