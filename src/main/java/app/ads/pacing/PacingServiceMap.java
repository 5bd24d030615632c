/*
 * Registers this module's service instances in a static map keyed first by service type and then
 * by index.
 */
package app.ads.pacing;

import android.util.SparseArray;

import java.util.HashMap;

import ad.core.util.CacheProvider;
import app.config.xml.model.core.callback.AdStatistics;

/**
 * The map of this module's @ServiceImpl classes: the ad-pacing plugin.
 */
public final class PacingServiceMap implements CacheProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> pacing = new SparseArray<>();
        pacing.put(0, new ActivityHolder());
        services.put(AdStatistics.class, pacing);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCaches() {
        // Returns the shared static map itself, so every caller sees the same entries and can
        // change them.
        return services;
    }
}
