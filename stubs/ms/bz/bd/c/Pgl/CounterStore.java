// Stand-in for the security SDK's counter (outside code): how often the SDK was started in this app, kept in the app's
// SharedPreferences.
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.SharedPreferences;

public final class CounterStore {
    private static CounterStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    private CounterStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("pgl_counter", Context.MODE_PRIVATE);
    }

    public static synchronized CounterStore obtain(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new CounterStore(app);
        }
        return instance;
    }

    public synchronized void increment() {
        prefs.edit().putInt("starts", state() + 1).apply();
    }

    public int state() {
        return prefs.getInt("starts", 0);
    }
}
