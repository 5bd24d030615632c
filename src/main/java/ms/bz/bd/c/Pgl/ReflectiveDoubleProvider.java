package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class ReflectiveDoubleProvider extends Dispatcher.Handler {
    @Override
    public Object invoke(int i, long l, String s, Object o) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        double dubld = 0d;
        int dubs;
        try {
            String str = new String(StringCodec.decode((String) PlatformStringResolver.resolve(
                    0x01000001,
                    0,
                    0L,
                    "",
                    new byte[]{}
            )));
            Class clazz = Class.forName(str);
            Constructor constructor = clazz.getConstructor(Context.class);
            Object instance = constructor.newInstance(context);
            String str2 = new String(StringCodec.decode((String) PlatformStringResolver.resolve(
                    0x01000001,
                    0,
                    0L,
                    "",
                    new byte[]{}
            )));
            Method method = clazz.getDeclaredMethod(str2, String.class);
            method.setAccessible(true);
            String str3 = new String(StringCodec.decode((String) PlatformStringResolver.resolve(
                    0x01000001,
                    0,
                    0L,
                    "",
                    new byte[]{}
            )));
            dubld = (Double) method.invoke(instance, str3);
        } catch (Throwable ignored) {
        }
        dubs = (int) dubld;
        return Integer.toString(dubs);
    }
}
