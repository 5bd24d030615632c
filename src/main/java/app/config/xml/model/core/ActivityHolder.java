package app.config.xml.model.core;

import android.util.SparseArray;

import java.util.HashMap;

import ad.core.util.CacheProvider;

/**
 * The service registry: reads the CacheProvider maps of the modules and answers the implementation
 * registered for a type, or null when no module registers one.
 */
public final class ActivityHolder {

    public static final ActivityHolder INSTANCE = new ActivityHolder();

    /** The modules' maps, by class name: a module that is not in the build is left out. */
    public static final String[] PROVIDERS = {
            "com.dalvonia.ServiceRegistry",
            "com.service.registry.ServiceRegistry",
            "com.talnorex.ModuleServiceMap",
            "com.pritavik.SecondaryModuleServiceMap",
            "app.startup.StartupServiceMap",
            "app.config.xml.model.core.ConfigServiceMap",
            "app.ads.pacing.PacingServiceMap",
    };

    private HashMap<Class, SparseArray<Object>> services;

    private synchronized HashMap<Class, SparseArray<Object>> services() {
        if (services == null) {
            services = new HashMap<>();
            for (String name : PROVIDERS) {
                Class<?> c;
                try {
                    c = Class.forName(name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                try {
                    services.putAll(((CacheProvider) c.newInstance()).getCaches());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
        return services;
    }

    @SuppressWarnings("unchecked")
    public <T> T resumeHandled(Class<T> type) {
        SparseArray<Object> impls = services().get(type);
        if (impls == null || impls.size() == 0) {
            return null;
        }
        return (T) impls.valueAt(0);
    }
}
