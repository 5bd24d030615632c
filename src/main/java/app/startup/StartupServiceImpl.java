/*
 * Startup service that starts ModuleLoader and forwards its finish signal to an AdCard callback.
 * bindCallback has to run before the loader's stage fires, which happens inside init itself when
 * no module names exist.
 */
package app.startup;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.service.callback.StartupCallback;
import app.net.client.auth.callback.listener.AdCard;

@ServiceImpl
public class StartupServiceImpl implements StartupCallback {

    @Override
    public void init(Context application) {
        ModuleLoader.getInstance().init();
    }

    @Override
    public void bindCallback(final AdCard callback) {
        ModuleLoader.getInstance().setFinishListener(
                new ModuleLoader.FinishListener() {
                    public void onFinish() {
                        // A null callback is accepted; the wrapper then does nothing.
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
    }

    @Override
    public void onApplicationCreate(Application application) {
    }
}
