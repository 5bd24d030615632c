/*
 * Creates and caches one instance per AdActionHandler subclass, keyed by its Class object, in the
 * static map held by InstanceCache. getInstance looks the class up first and only instantiates it
 * through its no-argument constructor on a miss. The same map object is exposed by getInstances
 * and by the public field.
 */
package app.base;

import java.util.HashMap;
import java.util.Map;

public abstract class AdActionHandler {
    public static final class InstanceCache {

        public static Map<Class<? extends AdActionHandler>, AdActionHandler> getInstances() {
            return instances;
        }

        public static Map<Class<? extends AdActionHandler>, AdActionHandler> instances = new HashMap<Class<? extends AdActionHandler>, AdActionHandler>();
    }

    /**
     * Synchronized so two callers cannot both miss and create separate instances. If instantiation
     * fails, null is returned and nothing is cached, so a later call tries again.
     */
    public static synchronized <E extends AdActionHandler> AdActionHandler getInstance(Class<E> mClass) {
        AdActionHandler fetcher = null;

        if (InstanceCache.getInstances().containsKey(mClass)) {
            fetcher = InstanceCache.getInstances().get(mClass);
        } else {
            try {
                fetcher = mClass.newInstance();
                InstanceCache.getInstances().put(mClass, fetcher);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        return fetcher;
    }


}
