/*
 * Dispatcher handler that returns the app's own versionName from PackageManager, or an empty
 * string when the shared context is null or the lookup throws.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionNameProvider extends Dispatcher.Handler {
    @Override
    public Object invoke(int i, long l, String s, Object o) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Throwable ignored) {
        }
        return versionName;
    }
}
