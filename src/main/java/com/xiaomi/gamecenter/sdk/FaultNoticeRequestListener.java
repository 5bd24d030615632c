/*
 * Handles the outcome of the notice request that FaultNoticeRunnable starts when no fault notice
 * is shown, and does so only by writing debug logs. On success it logs a fixed message, and on
 * failure a fixed prefix followed by the error text. It keeps the runnable that created it in
 * fetchTask.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FaultNoticeRequestListener extends RequestListener {
    // Hotfix hook: when a patch is installed, PatchProxy runs it instead of the method body.
    public static ChangeQuickRedirect changeQuickRedirect;

    public final FaultNoticeRunnable fetchTask;

    public FaultNoticeRequestListener(FaultNoticeRunnable fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG,
                Base64DecryptUtils.decrypt(new byte[]{}, 73));
    }

    @Override
    public void onFailure(String errMsg) {
        if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 213, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // String concatenation turns a null errMsg into the text null rather than throwing.
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 158) + errMsg);
    }
}
