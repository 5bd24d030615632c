/*
 * Delivers the login screen's result back to the thread blocked in LoginTask.run. It copies the
 * returned action into the task's shared DataAction and then wakes every thread waiting on the
 * shared lock.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor.ActionCallback;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor.DataAction;

public class LoginActionCallback implements ActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoginTask loginTask;
    public final DataAction action;
    public final byte[] lock;

    public LoginActionCallback(LoginTask loginTask, DataAction action, byte[] lock) {
        this.loginTask = loginTask;
        this.action = action;
        this.lock = lock;
    }

    @Override
    public void onAction(DataAction actionCallbackData) {
        if (PatchProxy.proxy(new Object[] { actionCallbackData }, this, changeQuickRedirect, false, 266,
                new Class[] { DataAction.class }, Void.TYPE).isSupported) {
            return;
        }
        // The copy happens before notifyAll, so the woken thread reads the filled-in result and
        // not the empty action it started with.
        this.action.copyFrom(actionCallbackData);
        // notifyAll requires owning the monitor; without this block it would throw
        // IllegalMonitorStateException.
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }
}
