package com.dradetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.auth.dialog.VivoAuthDialogActivity;
import com.yyxx.buin.activity.MyMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.bridge.IdCardValidator;
import app.bridge.MessageActivity;
import app.bridge.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class RealNameRegisterActivityTest {

    static final String ID = "11010519491231002X";

    final List<String> names = new ArrayList<>();

    @Before
    public void reportToList() {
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
        shadowOf(main).clearNextStartedActivities();
        PrefsManager.getInstance(main).setFirstValue("");  // the store outlives a test's app
        main.checkRealName();
        assertEquals(VivoAuthDialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(RealNameRegisterActivity.class.getName(), form.getComponent().getClassName());

        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class, form).setup().get();
        submit(screen, "secret", ID);
        assertTrue(screen.isFinishing());
        assertEquals("Game: playing", main.stateText.getText().toString());
        assertEquals("张三", PrefsManager.getInstance(main).getFirstValue());

        MyMainActivity again = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        shadowOf(again).clearNextStartedActivities();
        again.checkRealName();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("Game: playing", again.stateText.getText().toString());
    }

    @Test
    public void wrongFormNeverReachesTheServer() {
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        submit(screen, "other", ID);
        assertNull(screen.progressDialog);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(names.isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void serverRefusalIsShownAndTheFormStays() {
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        submit(screen, "secret", "110105ABCD1231002X");
        assertFalse(screen.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("no birth date in ID number"));
        assertTrue(names.isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void idFieldIsTheOneValidated() {
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        screen.message = "stale";
        screen.phoneInput.setText("13800000000");
        assertEquals("stale", screen.message);
        screen.idCardInput.setText(ID);
        assertEquals(IdCardValidator.validateIdNumber(ID), screen.message);
    }
}
