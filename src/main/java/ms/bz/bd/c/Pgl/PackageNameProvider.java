/*
 * Dispatcher handler that returns the shared context's package name, or an empty string when no
 * context is set.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class PackageNameProvider extends Dispatcher.Handler {
    @Override
    public Object invoke(int i, long l, String s, Object o) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        if (context != null) {
            return context.getPackageName();
        }
        return "";
    }
}
