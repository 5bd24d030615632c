/*
 * Runs GlobalConfigManager.refreshConfig once, on whatever thread executes it.
 */
package com.xiaomi.onetrack.config;

public class ConfigUpdateTask implements Runnable {

    @Override
    public void run() {
        GlobalConfigManager.refreshConfig();
    }
}
