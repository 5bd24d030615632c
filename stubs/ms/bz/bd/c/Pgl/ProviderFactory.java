// Stand-in for the security SDK's identifier provider (outside code). It reads the device identifier through the app's
// ReflectiveStringReader (a vendor class), else its ContentProviderReader (a vendor provider), keeps it, and reads it
// anew on refresh().
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class ProviderFactory {
    private static ProviderFactory instance;

    private final Context context;
    private volatile boolean read;
    private volatile String identifier;

    private ProviderFactory(Context context) {
        this.context = context;
    }

    public static synchronized ProviderFactory forContext(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new ProviderFactory(app);
        }
        return instance;
    }

    public synchronized void refresh() {
        String value = new ReflectiveStringReader(context).readString();
        if (value == null || value.isEmpty()) {
            try {
                value = new ContentProviderReader(context).readProviderString();
            } catch (RuntimeException e) {
                value = null;
            }
        }
        identifier = value;
        read = true;
    }

    public Object getIdentifier() {
        if (!read) {
            refresh();
        }
        return identifier;
    }
}
