/*
 * Tests real-name verification in three places: AntiCheatManager's check at login,
 * RealNameVerifier.isVerified, and VerifyRequestTask. isVerified blocks while MiVerifyActivity
 * collects an ID number and age for the logged-in account, and it returns the answer the server
 * gave for that form. VerifyRequestTask sends the form's fields through MessageRequestNewVerifyId,
 * whose reply each test sets with setResponse. setUp and tearDown reset the stored user, the
 * account and the reply, because all are static.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.AntiCheatManager;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.VerifyRequestTask;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Before
    public void setUp() {
        SdkTestSupport.init();
        MiAntiSDK.setUserInfo(null);
    }

    @After
    public void tearDown() {
        MiAntiSDK.setUserInfo(null);
        MiCommplatform.getInstance().getMiAppInfo().setAccount(null);
        MessageRequestNewVerifyId.setResponse(null);
    }

    @Test
    public void antiAddictionAsksTheRealNameCheckAtLogin() throws Exception {
        MiAntiSDK.setUserInfo(new UserInfo("42", "30", "110101199001011234"));
        AntiCheatManager.getInstance().onLogin();
        // join(5000) waits at most five seconds for the check thread. After that, getVerified
        // reports TRUE for a user whose ID data is already set.
        AntiCheatManager.getInstance().getCheck().join(5000);
        assertEquals(Boolean.TRUE, AntiCheatManager.getInstance().getVerified());
    }

    /** An unverified player gets the form for the logged-in account; the check waits for the server's answer. */
    private boolean checkThroughForm(String response) throws Exception {
        MessageRequestNewVerifyId.setResponse(response);
        // isVerified blocks until the form answers, so it runs in a FutureTask on its own thread
        // while this thread pumps the main looper.
        FutureTask<Boolean> check = new FutureTask<>(new RealNameVerifier(MiCommplatform.getInstance())::isVerified);
        new Thread(check).start();
        // Waits until the verifier has started the form on the application context.
        SdkTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The form is opened for the uid of the account the test logged in.
        assertEquals("uid-7", intent.getStringExtra(MiVerifyActivity.EXTRA_ACCOUNT));
        MiVerifyActivity activity = Robolectric.buildActivity(MiVerifyActivity.class, intent).setup().get();
        setText(activity, "110101200001011234", "25");
        ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(2).performClick();
        // Once the third child of the form's root, after the two fields, is clicked, the submit
        // completes the check; idleUntil runs the main looper until the future is done.
        SdkTestSupport.idleUntil(check::isDone);
        // The form closes itself after the server's answer.
        assertTrue(activity.isFinishing());
        return check.get();
    }

    @Test
    public void unverifiedPlayerIsAnsweredFromTheFormsServerAnswer() throws Exception {
        MiCommplatform.getInstance().getMiAppInfo().setAccount(new MiAccountInfo("uid-7", "s"));
        // Worked answers: code 200 gives false and stores no user, while code 407 with token t1
        // gives true and stores a user holding that token.
        assertFalse(checkThroughForm("{\"code\":200}"));
        assertNull(MiAntiSDK.getUserInfo());
        assertTrue(checkThroughForm("{\"code\":407,\"token\":\"t1\"}"));
        assertEquals("t1", MiAntiSDK.getUserInfo().token);
    }

    private MiVerifyActivity form(String idNumber, String age) {
        // Builds the form directly with uid 42, which becomes the uid of the stored UserInfo when
        // the server accepts.
        Intent intent = new Intent().putExtra(MiVerifyActivity.EXTRA_ACCOUNT, "player").putExtra(MiVerifyActivity.EXTRA_UID, 42L);
        MiVerifyActivity activity = Robolectric.buildActivity(MiVerifyActivity.class, intent).setup().get();
        setText(activity, idNumber, age);
        return activity;
    }

    private static void setText(MiVerifyActivity activity, String idNumber, String age) {
        // Relies on the layout order: the first child of the root is the ID field and the second
        // is the age field.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.EditText) root.getChildAt(0)).setText(idNumber);
        ((android.widget.EditText) root.getChildAt(1)).setText(age);
    }

    @Test
    public void submittedIdReachesAntiAddictionOnlyWhenTheServerAccepts() {
        MiVerifyActivity activity = form("110101200001011234", "25");

        // No reply is set here, since tearDown cleared it. No user is stored, yet the request
        // still carries the ID number and the age parsed as the int 25.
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
        // A 407 answer without bypassLimitNotice leaves the flag false and records the form's
        // package name in MiAntiSDK.
        assertFalse(user.bypassLimitNotice);
        assertEquals(activity.getPackageName(), MiAntiSDK.getPackageName());

        MessageRequestNewVerifyId.setResponse("{\"code\":200,\"token\":\"t2\",\"bypassLimitNotice\":true}");
        new VerifyRequestTask(activity).run();
        // With a user already stored from the 407 answer, a later reply carrying bypassLimitNotice
        // true leaves that flag set.
        assertTrue(MiAntiSDK.getUserInfo().bypassLimitNotice);
        assertTrue(ReporterUtils.getInstance().getSentReports().contains("STATISTICS:2027"));
    }
}
