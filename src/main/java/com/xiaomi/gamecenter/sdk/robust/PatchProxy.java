/*
 * Holds static helpers only, behind a private constructor; proxy decides from the redirect alone,
 * and a forwards to it with the same arguments.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * Hot-fix guard at the top of every method: with no patch installed for the class it answers "not supported",
 * so the method body runs.
 */
public class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodId, Class[] paramTypes, Class returnType) {
        // A null redirect returns at once, so isSupported is never called; false tells the caller
        // to run its own body and ignore the result value.
        if (redirect == null || !redirect.isSupported(methodId, args)) {
            return new PatchProxyResult(false, null);
        }
        // accessDispatch runs only after isSupported said yes, and whatever it returns, even null,
        // becomes the result.
        return new PatchProxyResult(true, redirect.accessDispatch(methodId, args));
    }

    public static PatchProxyResult a(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
                                     int methodId, Class[] paramTypes, Class returnType) {
        return proxy(args, thiz, redirect, isStatic, methodId, paramTypes, returnType);
    }
}
