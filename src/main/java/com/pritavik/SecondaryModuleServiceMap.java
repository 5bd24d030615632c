/*
 * Supplies a fixed registry of service instances, keyed by interface class and then by slot, with
 * one AdActionHandler at slot 0 under ActivityLifecycleListener.
 */
package com.pritavik;

import android.util.SparseArray;

import java.util.HashMap;

import ad.core.util.CacheProvider;
import app.config.xml.model.core.callback.ActivityLifecycleListener;
import app.sdk.core.AdActionHandler;

public final class SecondaryModuleServiceMap implements CacheProvider {
	private final static HashMap<Class, SparseArray<Object>> services;

	static {
		services = new HashMap<Class, SparseArray<Object>>();

		SparseArray<Object> activityLifecycleListeners = new SparseArray<Object>();
		activityLifecycleListeners.put(0, new AdActionHandler());

		services.put(ActivityLifecycleListener.class, activityLifecycleListeners);
	}

	@Override
	public HashMap<Class, SparseArray<Object>> getCaches() {
		// Returns the shared static map itself, so a caller's changes are seen by every later
		// caller.
		return services;
	}
}
