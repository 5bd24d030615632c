/*
 * Registers content observers that are each tagged with a caller-chosen token and the Uri's string
 * as key, and passes change reports with that token and key to one listener fixed at construction.
 */
package app.observer;

import android.content.Context;
import android.net.Uri;

/**
 * 内容变化监听的持有者：为每个地址注册一个 ChangeForwarder，变化时带着注册时的 token 和 key 通知监听者
 */
public class SplashAdHelper {

    public interface ChangeListener {
        void onChange(int token, String key);
    }

    public final ChangeListener listener;

    public SplashAdHelper(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The key is uri.toString(). Passing true also observes descendant Uris. The returned
     * forwarder is the registered observer, so unregistering needs it.
     */
    public ChangeForwarder watch(Context context, Uri uri, int token) {
        ChangeForwarder forwarder = new ChangeForwarder(this, token, uri.toString());
        context.getContentResolver().registerContentObserver(uri, true, forwarder);
        return forwarder;
    }

    public void onChange(int token, String key) {
        listener.onChange(token, key);
    }
}
