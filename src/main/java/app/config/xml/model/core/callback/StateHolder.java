/*
 * Contract for an object with init, execute and stop steps, an AdLoadListener input and an integer
 * state.
 */
package app.config.xml.model.core.callback;

import app.config.xml.model.core.listener.AdLoadListener;

public interface StateHolder {
    void init();

    void apply(AdLoadListener adLoadListener);

    void execute();

    void stop();

    int getState();

    void setMode(String value);
}
