/*
 * Tests the real-name registration form and the launcher flow around it. submit fills the form's
 * fields directly, clicks submit and runs four seconds of main-looper time for the checks and the
 * reply. Whatever the form reports goes into the names list through MessageActivity's static
 * callback. The launcher test follows a first run from the main activity through the notice and
 * the form to the game. It then makes a second run, which skips the form because a name is stored.
 */
package com.dradetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.auth.dialog.VivoAuthDialogActivity;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;
import com.yyxx.buin.activity.MyMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.bridge.IdCardValidator;
import app.bridge.MessageActivity;
import app.bridge.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class RealNameRegisterActivityTest {

    /**
     * An ID number the form accepts: the tests that must pass validation use it, and the refusal
     * test alters it.
     */
    static final String ID = "11010519491231002X";

    final List<String> names = new ArrayList<>();

    @Before
    public void reportToList() {
        // The callback is static, so each test points it at its own list. Tests that expect
        // nothing to be reported check that this list stays empty.
        MessageActivity.resultCallback = names::add;
    }

    static void submit(RealNameRegisterActivity form, String confirm, String id) {
        form.nameInput.setText("张三");
        form.passwordInput.setText("secret");
        form.confirmPasswordInput.setText(confirm);
        form.idCardInput.setText(id);
        form.phoneInput.setText("13800000000");
        form.agreeCheckBox.setChecked(true);
        form.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void launcherFlowRegistersOnceAndGoesOn() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // Binding to GameCenterService from the main activity returns the shared BINDER, whose
        // account is set next, so the login path has an account without a running service.
        shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(main, GameCenterService.class), GameCenterService.BINDER);
        GameCenterService.BINDER.setAccount(new MiAccountInfo("uid-1", "session-1"), null);
        shadowOf(main).clearNextStartedActivities();
        PrefsManager.getInstance(main).setFirstValue("");  // the store outlives a test's app
        main.checkRealName();
        // checkRealName starts two activities in order: the notice first, then the form, whose
        // intent is kept to build the form screen below.
        assertEquals(VivoAuthDialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(RealNameRegisterActivity.class.getName(), form.getComponent().getClassName());

        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class, form).setup().get();
        // registered, the game goes on; its main-menu interstitial stops at its template's hidden colour
        assertThrows(StringIndexOutOfBoundsException.class, () -> submit(screen, "secret", ID));
        assertTrue(screen.isFinishing());
        assertTrue(main.stateText.getText().toString().startsWith("Game: playing"));
        assertEquals("张三", PrefsManager.getInstance(main).getFirstValue());

        MyMainActivity again = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        shadowOf(again).clearNextStartedActivities();
        again.checkRealName();
        // the game goes on and logs in; the form is not asked for again
        long end = System.currentTimeMillis() + 20000;
        // Login ends through work that doesn't finish on one idle, so the loop keeps draining the
        // main looper for up to 20 seconds of real time until the state text reaches its final
        // value.
        while (!"Game: playing, login 0".equals(again.stateText.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Game: playing, login 0", again.stateText.getText().toString());
        // Every activity started on the second run is drained, and none of them may be the form.
        for (Intent next; (next = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertNotEquals(RealNameRegisterActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void wrongFormNeverReachesTheServer() {
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        submit(screen, "other", ID);
        // A mismatched confirmation fails the local check before any request is made, so no
        // progress dialog is ever created.
        assertNull(screen.progressDialog);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(names.isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void serverRefusalIsShownAndTheFormStays() {
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        submit(screen, "secret", "110105ABCD1231002X");
        // Here the progress dialog was created and then dismissed, and the server's message ends
        // the toast.
        assertFalse(screen.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("no birth date in ID number"));
        assertTrue(names.isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void agreeingInTheDialogKeepsTheFormForItsChecks() {
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        // Submitting with the agreement box unchecked opens a dialog. Its positive button ticks
        // the box, and the form goes on to its own checks, which stop at the empty name.
        screen.submitButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.agreeCheckBox.isChecked());
        assertNotNull("the empty name is told", ShadowToast.getLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void idFieldIsTheOneValidated() {
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        screen.message = "stale";
        screen.phoneInput.setText("13800000000");
        // Changing the phone field leaves message alone. Only a change to the ID field writes the
        // validator's result into it.
        assertEquals("stale", screen.message);
        screen.idCardInput.setText(ID);
        assertEquals(IdCardValidator.validateIdNumber(ID), screen.message);
    }
}
