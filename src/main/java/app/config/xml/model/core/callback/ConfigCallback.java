/*
 * Callback contract of seven lifecycle and result methods, where onConfigLoaded hands over an
 * ActivityHolder.
 */
package app.config.xml.model.core.callback;

import app.config.xml.model.core.listener.ActivityHolder;

public interface ConfigCallback {
    void prepare();

    void onError(String message);

    void onConfigLoaded(ActivityHolder holder);

    void cancel();

    void finish();

    void init();

    void reset();
}
