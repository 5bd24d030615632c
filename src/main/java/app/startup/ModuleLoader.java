/*
 * Creates modules from the class names in moduleNames, keeps those whose init returns true, and
 * then sends a completion signal to one finish listener through the UI handler. init runs only
 * once. It loads all modules synchronously, then runs stage 1 at once when no names are
 * configured, or stage 2 after a 5000 ms delay otherwise. The listener must be set before the
 * stage runs, because runStage posts nothing while it is null.
 */
package app.startup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;
import app.util.UiHandler;
import app.util.Logger2;

public class ModuleLoader extends app.base.AdActionHandler {
    /**
     * Static, so it is shared by every instance; init tests its size, not how many modules
     * actually loaded.
     */
    public static final List<String> moduleNames = new ArrayList();
    public final List<AdActionHandler> loadedModules = new ArrayList();
    public boolean initialized = false;
    public FinishListener finishListener = null;

    public interface FinishListener {
        void onFinish();
    }

    public interface StageMarker {
    }

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 199);
    }

    public static ModuleLoader getInstance() {
        return (ModuleLoader) app.base.AdActionHandler.getInstance(ModuleLoader.class);
    }

    public final void loadModules() {
        for (String className : moduleNames) {
            loadModule(className);
        }
    }

    /**
     * Returns true once the class is a startup AdActionHandler and was instantiated, even if its
     * init returned false and it was not kept; a missing class, no accessible no-arg constructor
     * or any other exception gives false.
     */
    public final boolean loadModule(String className) {
        if (className == null) {
            return false;
        }
        try {
            Class c = Class.forName(className);
            // The check is against app.startup.AdActionHandler, not the app.base class this loader
            // extends.
            if (AdActionHandler.class.isAssignableFrom(c)) {
                AdActionHandler module = (AdActionHandler) c.newInstance();
                if (module.init(AppContextHolder.getInstance().getApplication())) {
                    this.loadedModules.add(module);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void init() {
        if (!this.initialized) {
            this.initialized = true;
            loadModules();
            if (moduleNames.size() > 0) {
                scheduleStage();
            } else {
                runStage(1);
            }
        }
    }

    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    public void scheduleStage() {
        UiHandler.postDelayed(
                new Runnable() {
                    public void run() {
                        ModuleLoader.this.runStage(2);
                    }
                },
                5000);
    }

    public void runStage(int stage) {
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 131));
        sb.append(stage);
        String message = sb.toString();
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 199), message);
        if (this.finishListener != null) {
            if (stage == 2) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 80));
            }
            UiHandler.post(
                    new Runnable() {
                        public void run() {
                            // Reads the field again on the UI thread and clears it after the call,
                            // so a listener fires at most once.
                            FinishListener listener = ModuleLoader.this.finishListener;
                            if (listener != null) {
                                listener.onFinish();
                                ModuleLoader.this.finishListener = null;
                            }
                        }
                    });
        }
    }
}
