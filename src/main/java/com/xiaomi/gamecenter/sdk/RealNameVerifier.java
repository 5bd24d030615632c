/*
 * Answers the anti-state check by running VerifyID verification and blocking the calling thread
 * until RealNameVerifyCallback reports success or failure.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

public class RealNameVerifier implements AppAntiStateChangeListener.AntiStateCheckCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;

    public RealNameVerifier(MiCommplatform miCommplatform) {
        this.commPlatform = miCommplatform;
    }

    @Override
    public boolean isVerified() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // This one-element array is shared with the callback as a writable holder. It stays false
        // unless onSuccess runs before the latch opens.
        boolean[] verified = {false};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // 阻塞等待实名认证回调
        VerifyID.verify(MiCommplatform.getApplicationContext(), HexDecryptUtils.decrypt(new byte[0], 217), 404, new RealNameVerifyCallback(this, verified, countDownLatch));
        try {
            // The wait has no timeout, so it ends only when onSuccess or onFailure counts down, or
            // when the thread is interrupted. After an interrupt, the method returns whatever
            // verified[0] holds at that moment.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }
        return verified[0];
    }
}
