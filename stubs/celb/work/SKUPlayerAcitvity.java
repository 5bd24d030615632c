// Stand-in for the host game's player activity (the game engine, not part of this project): only the running
// instance the app's ad bridge reads resources and music through. The launcher stand-in sets it.
package celb.work;

import android.app.Activity;

public class SKUPlayerAcitvity {
    public static Activity sInstance;
}
