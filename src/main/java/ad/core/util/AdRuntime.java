package ad.core.util;

import app.config.xml.model.core.ActivityHolder;
import app.config.xml.model.core.callback.AdRequest;
import app.config.xml.model.core.callback.Controller;
import app.config.xml.model.core.callback.EventReporter;

/**
 * Runtime slots, each resolved once by type from the ActivityHolder registry; null when no module registers one.
 */
public class AdRuntime {
    public static Controller controller = ActivityHolder.INSTANCE.resumeHandled(Controller.class);
    public static EventReporter reporter = ActivityHolder.INSTANCE.resumeHandled(EventReporter.class);
    public static AdRequest adRequest = ActivityHolder.INSTANCE.resumeHandled(AdRequest.class);
}
