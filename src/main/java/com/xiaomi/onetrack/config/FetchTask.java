/*
 * Runs ConfigManager.fetchIfStale for the one config name this task was built with.
 */
package com.xiaomi.onetrack.config;

public class FetchTask implements Runnable {
    public final String name;

    public FetchTask(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        ConfigManager.fetchIfStale(this.name);
    }
}
