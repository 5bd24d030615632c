package device.rom;

import android.annotation.SuppressLint;
import android.os.IBinder;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public class BinderHolder {

    public static int lookupStatus = -1;
    public static IBinder binder = null;

    static {
        loadBinder();
    }

    @SuppressLint("PrivateApi")
    public static void loadBinder() {
        Class<?> serviceManager;
        try {
            serviceManager = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 156));
        } catch (Throwable e) {
            return;
        }
        String methodName = HexDecryptUtils.decrypt(new byte[]{}, 55);
        try {
            Method getService = serviceManager.getMethod(methodName, String.class);
            binder = (IBinder) getService.invoke(null, HexDecryptUtils.decrypt(new byte[]{}, 247));
        } catch (Throwable e) {
        }
    }
}
