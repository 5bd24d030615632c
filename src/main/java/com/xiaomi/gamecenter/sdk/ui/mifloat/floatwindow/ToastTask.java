/*
 * Runnable that shows a long-duration toast with a fixed message, using the context held by the
 * given manager. As a Runnable it can be posted to a handler, which matters because Toast.show
 * needs a thread with a Looper.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 显示提示任务
 */
public class ToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ToastTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{}, 213), Toast.LENGTH_LONG).show();
    }
}
