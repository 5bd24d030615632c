/*
 * Shows a short toast with a decoded message, using the context of the SdkInitRunnable that posted
 * it after an init result of code 1549.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ShowInitErrorToast implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkInitRunnable task;

    public ShowInitErrorToast(SdkInitRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Toast.makeText needs a thread with a Looper. SdkInitRunnable posts this runnable to
        // MainHandler, so it runs on that handler's thread.
        Toast.makeText(this.task.context, HexDecryptUtils.decrypt(new byte[0], 177), Toast.LENGTH_SHORT).show();
    }
}
