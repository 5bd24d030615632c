/*
 * A plain holder that only PatchProxy creates; the constructor writes each value into both of its
 * two fields, so either name reads the same.
 */
package com.xiaomi.gamecenter.sdk.robust;

/** Answer of the hot-fix guard: {@code a}/{@code isSupported} = a patch ran, {@code b}/{@code result} = its value. */
public class PatchProxyResult {
    public boolean a;
    public Object b;
    public boolean isSupported;
    public Object result;

    PatchProxyResult(boolean supported, Object value) {
        a = isSupported = supported;
        b = result = value;
    }
}
