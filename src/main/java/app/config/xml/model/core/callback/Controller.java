/*
 * Contract for a component that registers key-value pairs with an AdCallbackFactory, binds to an
 * Android Context, tracks payment amounts and resolves keys to strings.
 */
package app.config.xml.model.core.callback;

import android.content.Context;

import ad.core.util.AdCallbackFactory;
import app.config.xml.model.core.listener.event.AdCloseListener;

public interface Controller {
    void register(String key, String value, AdCallbackFactory factory);

    /**
     * Callers must handle InterruptedException, since binding may be interrupted.
     */
    void bind(Context context) throws InterruptedException;

    void setEnabled(boolean enabled);

    void reportPayment(int amount);

    void attach(AdCloseListener listener);

    void flush();

    void close();

    String resolve(String key);

    int getPaidTotal();
}
