/*
 * Declares registering an AdListener and a start step that takes no arguments.
 */
package app.config.xml.model.core.callback;

public interface CoreCallback {
    void register(AdListener listener);

    void start();
}
