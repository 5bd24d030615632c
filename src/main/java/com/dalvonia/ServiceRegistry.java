/*
 * Keeps one static map from a service interface class to a SparseArray of implementations, filled
 * once when the class loads with a LifeCycleServiceImpl at index 0 under LifeCycleService.
 */
package com.dalvonia;

import android.util.SparseArray;

import java.util.HashMap;

import ad.core.util.CacheProvider;
import app.config.xml.model.core.callback.LifeCycleService;
import app.lifecycle.module.LifeCycleServiceImpl;

public final class ServiceRegistry implements CacheProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new LifeCycleServiceImpl());
        ServiceRegistry.services.put(LifeCycleService.class, array);
    }

    @Override  // ad.core.util.CacheProvider
    public HashMap<Class, SparseArray<Object>> getCaches() {
        // Returns the static map itself rather than a copy, so a change made through one instance
        // is seen through every other.
        return ServiceRegistry.services;
    }
}

/*
com.dalvonia.ServiceRegistry
 */
