/*
 * Tests the payment path from miUniPay through PayListActivity to the game's OnPayProcessListener.
 * The listener field records each result code and whether it ran on the main looper.
 * HyDJ.setPaidForTest decides whether the screen reports a paid order, and the UserInfo held by
 * MiAntiSDK decides whether the pay-limit notice appears. tearDown resets the paid flag, the user
 * and SDKPaymentUtil's pay state, because all are static and would leak between tests. Results
 * arrive through the main looper, so every test waits with SdkTestSupport.idleUntil before
 * asserting.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.PayResultTracker;
import com.xiaomi.hy.dj.HyDJ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Copy-on-write lists because the listener may be called from another thread while the test
     * thread polls them in idleUntil.
     */
    private final List<Integer> results = new CopyOnWriteArrayList<>();
    private final List<Boolean> onMain = new CopyOnWriteArrayList<>();
    private final OnPayProcessListener listener = code -> {
        onMain.add(Looper.myLooper() == Looper.getMainLooper());
        results.add(code);
    };
    private Activity game;

    @Before
    public void setUp() {
        SdkTestSupport.init();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The default player bypasses the limit notice, so only tests that replace the user see
        // that dialog.
        MiAntiSDK.setUserInfo(player(true));
    }

    private static UserInfo player(boolean bypassLimitNotice) {
        UserInfo user = new UserInfo("42", "30", "110101199001011234");
        user.setBypassLimitNotice(bypassLimitNotice);
        return user;
    }

    @After
    public void tearDown() {
        HyDJ.setPaidForTest(false);
        MiAntiSDK.setUserInfo(null);
        SDKPaymentUtil.resetPayState();
    }

    private PayListActivity startPay() {
        return payScreen().get();
    }

    /**
     * miUniPay only starts PayListActivity from the game activity. Robolectric does not launch it,
     * so the screen is built from the captured intent and taken through setup.
     */
    private ActivityController<PayListActivity> payScreen() {
        MiCommplatform.getInstance().miUniPay(game, new MiBuyInfo("order-1", 600), listener);
        Intent next = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PayListActivity.class, next).setup();
    }

    @Test
    public void unpaidPaymentReachesTheGameAsFailure() {
        PayListActivity screen = startPay();
        SdkTestSupport.idleUntil(() -> !results.isEmpty());

        assertEquals(Integer.valueOf(-18003), results.get(0));
        assertTrue(screen.isFinishing());
        // Once the result has been delivered, the screen's call key no longer resolves in
        // CallModel.
        assertNull(CallModel.get(PayListActivity.getCallKey(screen)));
    }

    @Test
    public void payResultFromThePaySdksThreadReachesTheGameOnMain() throws Exception {
        MiAntiSDK.setUserInfo(null);
        PayListActivity screen = startPay();
        // onError is called on a plain thread, as a pay SDK callback would be. The onMain
        // assertion shows the result is moved to the main looper before the game's listener runs.
        Thread paySdk = new Thread(() -> new PayResultTracker(screen).onError(HyDJ.CODE_UNPAID, "not paid"));
        paySdk.start();
        // join makes sure onError has returned; the result still reaches the listener only when
        // idleUntil runs the main looper.
        paySdk.join();
        SdkTestSupport.idleUntil(() -> !results.isEmpty());
        assertEquals(List.of(-18003), results);
        assertEquals(List.of(true), onMain);
    }

    @Test
    public void paidPaymentReachesTheGameAsSuccess() {
        HyDJ.setPaidForTest(true);
        startPay();
        SdkTestSupport.idleUntil(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(0), results.get(0));
    }

    @Test
    public void payFailureCodesMapToTheGamesCodes() {
        // The callback is built directly, so the code mapping is tested without any pay screen.
        PayProcessCallback callback = new PayProcessCallback(game.getPackageName(), game, listener);
        callback.onPayFailed(713, "limit");
        callback.onPayFailed(606, "limit");
        callback.onPayFailed(104, "not paid");
        // Worked mapping, in call order: 713 and 606 both become -18005, and 104 becomes -18003.
        SdkTestSupport.idleUntil(() -> results.size() == 3);
        assertEquals(List.of(-18005, -18005, -18003), results);
    }

    @Test
    public void minorWithoutBypassGetsThePayLimitNoticeAndCancelEndsThePayment() {
        MiAntiSDK.setUserInfo(player(false));
        startPay();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        // Pressing the negative button of the limit notice cancels, and the game receives -18003
        // rather than a payment.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SdkTestSupport.idleUntil(() -> !results.isEmpty());
        assertEquals(List.of(-18003), results);
    }

    @Test
    public void screenMadeAgainIsEndedByTheRealNameCheck() {
        MiAntiSDK.setUserInfo(null);
        ActivityController<PayListActivity> screen = payScreen();
        // The key is read before recreate, because screen.get() afterwards returns the new
        // instance.
        String key = PayListActivity.getCallKey(screen.get());
        // Setting a user and the paid flag before recreation still yields -18003 with the screen
        // finishing and the call entry dropped. So the recreated instance does not complete the
        // payment.
        MiAntiSDK.setUserInfo(player(true));
        HyDJ.setPaidForTest(true);
        screen.recreate();
        SdkTestSupport.idleUntil(() -> !results.isEmpty());
        assertEquals(List.of(-18003), results);
        assertTrue(screen.get().isFinishing());
        assertNull(CallModel.get(key));
    }
}
