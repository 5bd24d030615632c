// Stand-in for the security SDK's Java bridge (outside code, a native SDK here not rebuilt). It holds the app's
// ms.bz.bd.c.Pgl handlers under codes of its own and calls them: at start(Context) it reads the app facts, copies its
// asset and refreshes its config; later calls come through call(...). What it read is kept in facts().
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Dispatcher {

    public static final int PACKAGE_NAME = 0x02000001;
    public static final int VERSION_CODE = 0x02000002;
    public static final int VERSION_NAME = 0x02000003;
    public static final int DEBUGGABLE = 0x02000004;
    public static final int IDENTIFIER = 0x02000005;
    public static final int CONTEXT_INFO = 0x02000006;
    public static final int COUNTER = 0x02000007;
    public static final int DOUBLE_VALUE = 0x02000008;
    public static final int ASSET_COPY = 0x02000009;
    public static final int CONFIG_REFRESH = 0x0200000a;
    public static final int MESSAGE = 0x0200000b;

    private static final String TAG = "PglDispatcher";
    private static final int[] START_CODES = {PACKAGE_NAME, VERSION_CODE, VERSION_NAME, DEBUGGABLE, IDENTIFIER,
            CONTEXT_INFO, COUNTER, DOUBLE_VALUE, ASSET_COPY, CONFIG_REFRESH};

    private static final SparseArray<Handler> handlers = new SparseArray<>();
    private static final Map<Integer, Object> facts = new LinkedHashMap<>();

    private Dispatcher() {
    }

    public abstract static class Handler {
        public abstract Object invoke(int i, long l, String s, Object o) throws Throwable;
    }

    public static synchronized void start(Context context) {
        ContextHolder.getInstance().init(context);
        handlers.put(PACKAGE_NAME, new PackageNameProvider());
        handlers.put(VERSION_CODE, new VersionCodeProvider());
        handlers.put(VERSION_NAME, new VersionNameProvider());
        handlers.put(DEBUGGABLE, new DebuggableChecker());
        handlers.put(IDENTIFIER, new IdentifierProvider());
        handlers.put(CONTEXT_INFO, new ContextInfoProvider());
        handlers.put(COUNTER, new CounterValueProvider());
        handlers.put(DOUBLE_VALUE, new ReflectiveDoubleProvider());
        handlers.put(ASSET_COPY, new AssetCopyProvider());
        handlers.put(CONFIG_REFRESH, new ConfigRefresher());
        handlers.put(MESSAGE, new MessageForwarder());
        CounterStore.obtain(context).increment();
        facts.clear();
        for (int code : START_CODES) {
            try {
                facts.put(code, call(code, 0, 0L, "", null));
            } catch (Throwable t) {
                Log.w(TAG, "handler 0x" + Integer.toHexString(code) + " failed", t);
            }
        }
    }

    public static Object call(int code, int i, long l, String s, Object o) throws Throwable {
        Handler handler;
        synchronized (Dispatcher.class) {
            handler = handlers.get(code);
        }
        if (handler == null) {
            throw new IllegalStateException("no handler for 0x" + Integer.toHexString(code));
        }
        return handler.invoke(i, l, s, o);
    }

    public static synchronized Map<Integer, Object> facts() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(facts));
    }
}
