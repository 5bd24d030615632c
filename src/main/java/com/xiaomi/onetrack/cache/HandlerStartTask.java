/*
 * Runs a one-time start for each NetworkRetryHandler: the compareAndSet on the handler's
 * registered flag lets only the first run through, and that run asks ConfigManager for the service
 * ids.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.config2.ConfigManager;

/**
 * Starts the uploader once: it fetches the service key the uploads need, off the upload thread.
 */
public class HandlerStartTask implements Runnable {
    public final NetworkRetryHandler handler;

    public HandlerStartTask(NetworkRetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (NetworkRetryHandler.getRegistered(this.handler).compareAndSet(false, true)) {
            ConfigManager.getInstance().getServiceIds();
        }
    }
}
