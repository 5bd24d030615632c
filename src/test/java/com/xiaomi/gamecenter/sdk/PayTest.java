package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.ui.PayCompleteListener;
import com.xiaomi.gamecenter.sdk.ui.PayLimitNoticeListener;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListFinishListener;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.hy.dj.HyDJ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final List<Integer> results = new CopyOnWriteArrayList<>();
    private final OnPayProcessListener listener = results::add;
    private Activity game;

    @Before
    public void setUp() {
        SdkTestSupport.init();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyID.setVerified(true);
    }

    @After
    public void tearDown() {
        HyDJ.setPaidForTest(false);
        VerifyID.setVerified(false);
        SDKPaymentUtil.resetPayState();
    }

    private PayListActivity startPay() {
        MiCommplatform.getInstance().miUniPay(game, new MiBuyInfo("order-1", 600), listener);
        Intent next = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PayListActivity.class, next).setup().get();
    }

    @Test
    public void unpaidPaymentReachesTheGameAsFailure() {
        PayListActivity screen = startPay();
        SdkTestSupport.idleUntil(() -> !results.isEmpty());

        assertEquals(Integer.valueOf(-18003), results.get(0));
        assertTrue(screen.isFinishing());
        assertNull(CallModel.get(PayListActivity.getCallKey(screen)));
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
        PayProcessCallback callback = new PayProcessCallback(game.getPackageName(), game, listener);
        callback.onPayFailed(713, "limit");
        callback.onPayFailed(606, "limit");
        callback.onPayFailed(104, "not paid");
        SdkTestSupport.idleUntil(() -> results.size() == 3);
        assertEquals(List.of(-18005, -18005, -18003), results);
    }

    @Test
    public void payListListenersEndThePayment() {
        PayListActivity screen = startPay();
        new PayLimitNoticeListener(new PayListActivity.PayLimitCallbackOwner(screen), "flag").onCancel();
        SdkTestSupport.idleUntil(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(-18003), results.get(0));

        List<String> outcomes = new CopyOnWriteArrayList<>();
        PayCallback recorder = new PayCallback() {
            @Override
            public void onPaySuccess(String json) {
                outcomes.add("paid");
            }

            @Override
            public void onPayFailed(int code, String msg) {
                outcomes.add("failed " + code);
            }
        };
        new PayCompleteListener(screen, recorder, 7).onFailure();
        new PayCompleteListener(screen, recorder, 0).onSuccess();
        assertEquals(List.of("failed 7", "paid"), outcomes);

        PayListActivity second = startPay();
        new PayListFinishListener(second).onFailure();
        assertTrue(second.isFinishing());
    }
}
