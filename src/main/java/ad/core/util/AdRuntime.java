/*
 * Holds the ad runtime's shared services in public static fields, set once when the class is first
 * loaded, so every caller reads the same instances.
 */
package ad.core.util;

import app.config.xml.model.core.ActivityHolder;
import app.config.xml.model.core.SplashAdHelper;
import app.config.xml.model.core.callback.ActivityCallback;
import app.config.xml.model.core.callback.AdRequest;
import app.config.xml.model.core.callback.Controller;
import app.config.xml.model.core.callback.CoreCallback;
import app.config.xml.model.core.callback.EventReporter;

/**
 * Runtime slots, each resolved once by type from the ActivityHolder registry (through the SplashAdHelper service
 * locator where it holds the type); null when no module registers one.
 */
public class AdRuntime {
    public static Controller controller = ActivityHolder.INSTANCE.resumeHandled(Controller.class);
    /**
     * Copies the helper's field at class load, so a later assignment to
     * SplashAdHelper.eventReporter is not seen here; the same holds for the next two fields.
     */
    public static EventReporter reporter = SplashAdHelper.eventReporter;
    public static AdRequest adRequest = SplashAdHelper.adRequest;
    public static ActivityCallback listeners = SplashAdHelper.activityCallback;
    public static CoreCallback callback = ActivityHolder.INSTANCE.resumeHandled(CoreCallback.class);
}
