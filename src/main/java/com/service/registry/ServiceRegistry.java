package com.service.registry;

import android.util.SparseArray;

import java.util.HashMap;

import ad.core.util.CacheProvider;
import app.config.xml.model.core.callback.StatsLifecycleListener;
import app.sdk.api.LifecycleStatsProvider;

public final class ServiceRegistry implements CacheProvider
{
    private static final HashMap<Class, SparseArray<Object>>
            services = new HashMap<Class, SparseArray<Object>>();
    
    static
    {
        SparseArray<Object> array;
        
        array = new SparseArray<Object>();
        array.put(0, new LifecycleStatsProvider());
        services.put(StatsLifecycleListener.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCaches()
    {
        return services;
    }
}
