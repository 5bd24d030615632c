/*
 * Asks the server whether a fault notice exists for the app, then either shows it or falls back to
 * the ordinary notice flow. run builds a MiAppEntry from the stored MiAppInfo and sends
 * MessageRequest_GetFaultNotice. When the reply qualifies, run starts ViewFaultNoticeActivity from
 * the current top activity, passing the FaultInfo and the entry as extras. Otherwise it calls
 * NoticeManager with a FaultNoticeRequestListener that logs the result.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

public class FaultNoticeRunnable implements Runnable {
    // Hotfix hook: when a patch is installed, PatchProxy runs it instead of the method body.
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;
    public final MiAppInfo appInfo;

    public FaultNoticeRunnable(MiCommplatform platform, MiAppInfo appInfo) {
        this.platform = platform;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            MiAppEntry entry = new MiAppEntry(appInfo);
            // request() returns the FaultInfo directly, so run waits for the reply on whatever
            // thread calls it.
            FaultInfo faultInfo = new MessageRequest_GetFaultNotice(MiCommplatform.getApplicationContext(), entry).request();
            Logger.d(MiCommplatform.TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 70) + faultInfo);

            // Only a non-null reply with code 0 opens the fault page; a null reply or any other
            // code falls through to the ordinary notice request.
            if (faultInfo != null && faultInfo.getCode() == 0) {
                Intent intent = new Intent(MiAntiSDK.getTopActivity(), ViewFaultNoticeActivity.class);
                // The receiving activity must read these two extras under the same decrypted keys.
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 52), faultInfo);
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 60), entry);
                MiAntiSDK.getTopActivity().startActivity(intent);
            } else {
                NoticeManager.getInstance().requestNotice(MiCommplatform.sApplication, new FaultNoticeRequestListener(this));
            }

        } catch (Exception e) {
            // Exceptions from the request, the intent or startActivity are caught here and only
            // their message is logged, so run never throws.
            Logger.e(MiCommplatform.TAG, e.getMessage());
        }
    }
}
