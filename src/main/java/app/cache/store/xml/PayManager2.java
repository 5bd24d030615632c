/*
 * Gives payment code the app's Application. The Application is looked up from AppContextHolder on
 * every call rather than stored here, and the one instance comes from getManager.
 */
package app.cache.store.xml;

import android.app.Application;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

/**
 * 支付模块：给出应用
 */
public class PayManager2 {

    private static final PayManager2 manager = new PayManager2();

    public static PayManager2 getManager() {
        return manager;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }
}
