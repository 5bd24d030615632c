/*
 * Dispatcher handler that loads a class by a name decoded from a resolved string, constructs it
 * with the shared context, and calls a one-string-argument method of that class with another
 * decoded argument. The method's Double result is cast to int, which truncates toward zero, and
 * returned as a decimal string, e.g. 3.9 becomes "3". Any failure, including a missing class or
 * method or a null result, leaves the value at 0 and returns "0".
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class ReflectiveDoubleProvider extends Dispatcher.Handler {
    @Override
    public Object invoke(int i, long l, String s, Object o) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        double value = 0d;
        try {
            String className = new String(StringCodec.decode((String) PlatformStringResolver.resolve(
                    0x01000001,
                    0,
                    0L,
                    "",
                    new byte[]{}
            )));
            Class clazz = Class.forName(className);
            Constructor constructor = clazz.getConstructor(Context.class);
            Object instance = constructor.newInstance(context);
            String methodName = new String(StringCodec.decode((String) PlatformStringResolver.resolve(
                    0x01000001,
                    0,
                    0L,
                    "",
                    new byte[]{}
            )));
            // getDeclaredMethod finds methods declared on this class itself, private ones
            // included, so setAccessible is called before invoking.
            Method method = clazz.getDeclaredMethod(methodName, String.class);
            method.setAccessible(true);
            String argument = new String(StringCodec.decode((String) PlatformStringResolver.resolve(
                    0x01000001,
                    0,
                    0L,
                    "",
                    new byte[]{}
            )));
            value = (Double) method.invoke(instance, argument);
        } catch (Throwable ignored) {
        }
        return Integer.toString((int) value);
    }
}
