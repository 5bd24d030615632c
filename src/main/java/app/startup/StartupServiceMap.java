/*
 * Supplies the CacheProvider table that maps an interface class to implementations keyed by int.
 * Its only entry maps StartupCallback to a single StartupServiceImpl at key 0.
 */
package app.startup;

import android.util.SparseArray;

import java.util.HashMap;

import ad.core.util.CacheProvider;
import app.service.callback.StartupCallback;

public final class StartupServiceMap implements CacheProvider {
    /**
     * Filled once by the static block. getCaches returns this same map rather than a copy, so any
     * change a caller makes is seen by every later caller.
     */
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new StartupServiceImpl());
        services.put(StartupCallback.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCaches() {
        return services;
    }
}
