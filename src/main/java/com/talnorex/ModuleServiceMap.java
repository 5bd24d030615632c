/*
 * Supplies a fixed registry of service instances, keyed by interface class and then by slot, with
 * one FeatureServiceImpl at slot 0 under DisplayChangeListener.
 */
package com.talnorex;

import android.util.SparseArray;

import java.util.HashMap;

import ad.core.util.CacheProvider;
import app.config.xml.model.core.callback.DisplayChangeListener;
import app.core.impl.service.FeatureServiceImpl;

public final class ModuleServiceMap implements CacheProvider {
	private final static HashMap<Class, SparseArray<Object>> services;

	static {
		services = new HashMap<Class, SparseArray<Object>>();

		SparseArray<Object> disChanges = new SparseArray<Object>();
		disChanges.put(0, new FeatureServiceImpl());

		services.put(DisplayChangeListener.class, disChanges);
	}

	@Override
	public HashMap<Class, SparseArray<Object>> getCaches() {
		// Returns the shared static map itself, so a caller's changes are seen by every later
		// caller.
		return services;
	}
}
