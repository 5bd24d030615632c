/*
 * Holds a fixed, process-wide table from a callback interface to a SparseArray of its
 * implementations. The static initializer fills it once, and getCaches hands it out. Each of the
 * two interfaces has a single implementation stored at index 0.
 */
package com.service.registry;

import android.util.SparseArray;

import java.util.HashMap;

import ad.core.util.CacheProvider;
import app.config.xml.model.core.callback.StatsLifecycleListener;
import app.service.callback.LifecycleCallback;
import app.stats.StatsServiceImpl;
import app.stats.api.GquaStatsProvider;

public final class ServiceRegistry implements CacheProvider
{
    private static final HashMap<Class, SparseArray<Object>>
            services = new HashMap<Class, SparseArray<Object>>();
    
    static
    {
        SparseArray<Object> array;
        
        array = new SparseArray<Object>();
        array.put(0, new GquaStatsProvider());
        services.put(StatsLifecycleListener.class, array);

        array = new SparseArray<Object>();
        array.put(0, new StatsServiceImpl());
        services.put(LifecycleCallback.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCaches()
    {
        // Returns the shared static map itself, so anything a caller changes in it is seen by
        // every instance.
        return services;
    }
}
