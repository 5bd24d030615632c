/*
 * Implements Controller, registered through @ServiceImpl, by forwarding its calls to the AdManager
 * and ApiClient singletons, apart from resolve, which returns IdCardValidator.validateIdNumber for
 * the id. Each AdManager call first checks that getInstance returned non-null. setEnabled,
 * register and flush also catch any Throwable and log it through Logger2 instead of passing it on.
 * bind passes a Context to AdManager.init, while flush and close call onFinish and release.
 */
package app.sdk.feature.bridge;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.razerdp.annotations.modules.ServiceImpl;

import ad.core.util.AdCallbackFactory;
import app.bridge.IdCardValidator;
import app.config.xml.model.core.callback.Controller;
import app.config.xml.model.core.listener.event.AdCloseListener;
import app.util.Logger2;

@ServiceImpl
public class AdAppContext implements Controller {

    @Override
    public void setEnabled(boolean enabled) {
        try {
            AdManager adManager = AdManager.getInstance();
            if (adManager != null) {
                adManager.setDebug(enabled);
            }
        } catch (Throwable e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 161));
        }

    }

    @Override
    public void reportPayment(int amount) {
        // Unlike the AdManager calls, ApiClient.getInstance() is used here with no null check or
        // catch, so a failure reaches the caller.
        ApiClient.getInstance().reportUsage(amount, null);
    }

    @Override
    public String resolve(String id) {
        return IdCardValidator.validateIdNumber(id);
    }

    @Override
    public int getPaidTotal() {
        // The paid total is the public state field of ApiClient, read directly.
        return ApiClient.getInstance().state;
    }

    @Override
    public void attach(AdCloseListener adCloseListener) {
        // A null listener is ignored rather than added to ApiClient.
        if (adCloseListener == null) {
            return;
        }
        ApiClient.getInstance().addListener(adCloseListener);
    }

    @Override
    public void bind(Context context) throws InterruptedException {
        AdManager adManager = AdManager.getInstance();
        if (adManager != null) {
            adManager.init(context);
        }
        // This log line runs even when AdManager.getInstance() returns null and init is skipped.
        Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 87));
    }

    @Override
    public void register(String key, String value, AdCallbackFactory callback) {
        try {
            ApiClient client = ApiClient.getInstance();
            if (client != null) {
                // If the client is null, fetchSignature is skipped and the callback is not touched
                // here.
                client.fetchSignature(key, value, callback);
            }
        } catch (Throwable e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 106));
        }

    }

    @Override
    public void flush() {
        try {
            AdManager adManager = AdManager.getInstance();
            if (adManager != null) {
                adManager.onFinish();
            }
        } catch (Throwable e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 229));
        }

    }

    @Override
    public void close() {
        AdManager adManager = AdManager.getInstance();
        if (adManager != null) {
            // Unlike flush, close has no catch, so a failure in release propagates.
            adManager.release();
        }
    }
}
