/*
 * PatchProxy calls isSupported first and calls accessDispatch only when that returns true, passing
 * the same method id and arguments to both.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * A hot-fix patch for one class. When a class's static changeQuickRedirect is set, PatchProxy asks it first
 * and runs the patched code in place of the method body.
 */
public interface ChangeQuickRedirect {
    boolean isSupported(int methodId, Object[] args);

    Object accessDispatch(int methodId, Object[] args);
}
