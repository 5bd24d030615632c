/*
 * Dispatcher handler that returns the app's own versionCode from PackageManager as a decimal
 * string, e.g. "42", or "-1" when the shared context is null or the lookup throws.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionCodeProvider extends Dispatcher.Handler {
    @Override
    public Object invoke(int i, long l, String s, Object o) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Throwable ignored) {
        }
        String versionCodeString = (String) PlatformStringResolver.resolve(
                0x01000001,
                0,
                0L,
                "",
                new byte[]{}
        ) + versionCode;
        return String.valueOf(versionCode);
    }
}
