/*
 * Declares one register step that takes a listener-package ActivityHolder.
 */
package app.config.xml.model.core.callback;

import app.config.xml.model.core.listener.ActivityHolder;

public interface ActivityCallback {
    void register(ActivityHolder holder);
}
