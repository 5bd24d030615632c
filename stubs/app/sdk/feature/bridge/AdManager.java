// Stand-in for the anti-addiction SDK's manager (an outside SDK, not part of this project). It keeps what it is
// given: the debug switch, the context it was started with, and whether the game finished or released it.
package app.sdk.feature.bridge;

import android.content.Context;

public class AdManager {

    private static final AdManager instance = new AdManager();

    public boolean debug;
    public Context context;
    public boolean finished;

    public static AdManager getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.finished = false;
    }

    public void onFinish() {
        finished = true;
    }

    public void release() {
        context = null;
    }
}
