/*
 * Carries the asynchronous verification outcome back to RealNameVerifier.isVerified through a
 * shared boolean array and a CountDownLatch with a count of one.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.concurrent.CountDownLatch;

public class RealNameVerifyCallback implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RealNameVerifier owner;
	public final boolean[] result;
    public final CountDownLatch latch;

    public RealNameVerifyCallback(RealNameVerifier owner, boolean[] result, CountDownLatch countDownLatch) {
        this.owner = owner;
        this.result = result;
        this.latch = countDownLatch;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result is written before countDown. CountDownLatch makes writes made before
        // countDown visible to a thread returning from await, so the waiter reads true.
        this.result[0] = true;
        this.latch.countDown();
    }

    /**
     * This callback does not count down, so a waiter in isVerified keeps blocking through it.
     */
    @Override
    public void closeProgress() {
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A failure leaves result[0] at false and only releases the waiter, so isVerified returns
        // false.
        this.latch.countDown();
    }
}
