package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.AntiCheatManager;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.VerifyRequestTask;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Before
    public void setUp() {
        SdkTestSupport.init();
        MiAntiSDK.setUserInfo(null);
    }

    @After
    public void tearDown() {
        VerifyID.setVerified(false);
        MessageRequestNewVerifyId.setResponse(null);
    }

    @Test
    public void antiAddictionAsksTheRealNameCheckAtLogin() throws Exception {
        VerifyID.setVerified(true);
        AntiCheatManager.getInstance().onLogin();
        AntiCheatManager.getInstance().getCheck().join(5000);
        assertEquals(Boolean.TRUE, AntiCheatManager.getInstance().getVerified());

        VerifyID.setVerified(false);
        assertFalse(new RealNameVerifier(MiCommplatform.getInstance()).isVerified());
    }

    private MiVerifyActivity form(String idNumber, String age) {
        Intent intent = new Intent().putExtra(MiVerifyActivity.EXTRA_ACCOUNT, "player").putExtra(MiVerifyActivity.EXTRA_UID, 42L);
        MiVerifyActivity activity = Robolectric.buildActivity(MiVerifyActivity.class, intent).setup().get();
        setText(activity, idNumber, age);
        return activity;
    }

    private static void setText(MiVerifyActivity activity, String idNumber, String age) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.EditText) root.getChildAt(0)).setText(idNumber);
        ((android.widget.EditText) root.getChildAt(1)).setText(age);
    }

    @Test
    public void submittedIdReachesAntiAddictionOnlyWhenTheServerAccepts() {
        MiVerifyActivity activity = form("110101200001011234", "25");

        new VerifyRequestTask(activity).run();
        assertNull(MiAntiSDK.getUserInfo());
        assertEquals("110101200001011234", MessageRequestNewVerifyId.lastIdNumber);
        assertEquals(25, MessageRequestNewVerifyId.lastAge);

        MessageRequestNewVerifyId.setResponse("{\"code\":200,\"token\":\"t0\"}");
        new VerifyRequestTask(activity).run();
        assertNull(MiAntiSDK.getUserInfo());

        MessageRequestNewVerifyId.setResponse("{\"code\":407,\"token\":\"t1\"}");
        new VerifyRequestTask(activity).run();
        UserInfo user = MiAntiSDK.getUserInfo();
        assertEquals("42", user.uid);
        assertEquals("t1", user.token);
        assertFalse(user.bypassLimitNotice);
        assertEquals(activity.getPackageName(), MiAntiSDK.getPackageName());

        MessageRequestNewVerifyId.setResponse("{\"code\":200,\"token\":\"t2\",\"bypassLimitNotice\":true}");
        new VerifyRequestTask(activity).run();
        assertTrue(MiAntiSDK.getUserInfo().bypassLimitNotice);
        assertTrue(ReporterUtils.getInstance().getSentReports().contains("STATISTICS:2027"));
    }
}
