/*
 * A singleton whose getId stores a random UUID under instance_id on the first call. Every later
 * call returns that stored value, across restarts, until the app's data is cleared.
 */
package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * The id this install gives itself: made once, then kept.
 */
public class IdProvider {
    private static final String KEY_INSTANCE_ID = "instance_id";
    private static final IdProvider INSTANCE = new IdProvider();

    private IdProvider() {
    }

    public static IdProvider getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return AppInfo.getOrCreate(KEY_INSTANCE_ID, UUID.randomUUID().toString());
    }
}
