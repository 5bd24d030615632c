/*
 * When the class loads, builds a map from service interface to a SparseArray of implementations,
 * each array holding one instance at key 0. getCaches returns that same map. The five entries pair
 * Controller, IntentHandler, EventReporter, ActivityCallback and AdRequest with their
 * implementations. Every instance is created here, so all five constructors run at class load
 * whether or not the service is used.
 */
package app.config.xml.model.core;

import android.util.SparseArray;

import java.util.HashMap;

import ad.core.util.CacheProvider;
import app.config.remote.RemoteConfigRequest;
import app.config.xml.model.core.callback.ActivityCallback;
import app.config.xml.model.core.callback.AdRequest;
import app.config.xml.model.core.callback.Controller;
import app.config.xml.model.core.callback.EventReporter;
import app.config.xml.model.core.callback.IntentHandler;

/**
 * The map of this module's @ServiceImpl classes: the anti-addiction bridge, the pay SDK's lifecycle hook, the
 * event reporter, the runtime's listener list and the remote-config module.
 */
public final class ConfigServiceMap implements CacheProvider {
    /**
     * getCaches hands out this live map itself, so any change a caller makes is seen by every
     * later caller.
     */
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> controllers = new SparseArray<>();
        // The full name keeps this class apart from the AdAppContext interface in the callback
        // package.
        controllers.put(0, new app.sdk.feature.bridge.AdAppContext());
        services.put(Controller.class, controllers);

        SparseArray<Object> intentHandlers = new SparseArray<>();
        intentHandlers.put(0, new app.cache.store.xml.AdCard());
        services.put(IntentHandler.class, intentHandlers);

        SparseArray<Object> reporters = new SparseArray<>();
        reporters.put(0, new EventReporterImpl());
        services.put(EventReporter.class, reporters);

        SparseArray<Object> listeners = new SparseArray<>();
        listeners.put(0, new ActivityCallbackImpl());
        services.put(ActivityCallback.class, listeners);

        SparseArray<Object> requests = new SparseArray<>();
        requests.put(0, new RemoteConfigRequest());
        services.put(AdRequest.class, requests);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCaches() {
        return services;
    }
}
