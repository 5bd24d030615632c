/*
 * Dispatcher handler that returns true only when the shared context exists and its ApplicationInfo
 * has FLAG_DEBUGGABLE set. A null context, null application info or any Throwable, including one
 * from getting the shared context, gives false instead of propagating.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebuggableChecker extends Dispatcher.Handler {
    @Override
    public Object invoke(int i, long l, String s, Object o) throws Throwable {
        boolean contextState;
        try {
            Context context = ContextHolder.getInstance().getContext();
            if (context != null) {
                contextState = context.getApplicationInfo() != null &&
                        (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } else contextState = false;
        } catch (Throwable throwable) {
            contextState = false;
        }
        return contextState;
    }
}
