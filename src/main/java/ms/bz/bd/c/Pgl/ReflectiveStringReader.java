/*
 * Wraps a reflectively loaded class: the constructor resolves a class name, creates an instance
 * through its no-argument constructor, and looks up a public method taking a Context. readString
 * invokes that method with the stored context. Each lookup failure is swallowed and leaves its
 * field null, and readString then returns null; it also returns null when the call throws.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.lang.reflect.Method;

public class ReflectiveStringReader {
    public final Context context;
    public Class clazz;
    public Method method;
    public Object instance;

    public ReflectiveStringReader(Context context) {
        this.context = context;
        try {
            clazz = Class.forName((String) PlatformStringResolver.resolve(
                    0x01000001,
                    0,
                    0L,
                    "",
                    new byte[]{}
            ));
            instance = clazz.newInstance();
        } catch (Exception ex) {

        }
        // If the class lookup failed, clazz is null and getMethod throws NullPointerException,
        // which this catch absorbs, leaving method null.
        try {
            method = clazz.getMethod(
                    (String) PlatformStringResolver.resolve(
                            0x01000001,
                            0,
                            0L,
                            "",
                            new byte[]{}
                    ),
                    Context.class
            );
        } catch (Exception ex) {

        }
    }

    public String readString() {
        String result = null;
        if (instance != null && method != null) {
            try {
                result = (String) method.invoke(instance, context);
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
