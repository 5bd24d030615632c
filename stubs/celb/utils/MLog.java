// Stand-in for the host game's logger (the game engine, not part of this project): to the Android log.
package celb.utils;

import android.util.Log;

public class MLog {
    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
