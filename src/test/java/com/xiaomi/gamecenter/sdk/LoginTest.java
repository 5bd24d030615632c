/*
 * Drives login through MiCommplatform while GameCenterService.BINDER is set to return either an
 * account or an error code. A second path runs LoginTask with a screen result preset through
 * ActionTransferUtils. Each result passes through the shared listener into results, and the
 * asserts then check the code, the account and the static login state.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Service login and UI login, through the float engine that shows the ball on success. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A copy-on-write list lets results be added on another thread while the test polls it.
     */
    private final List<Object[]> results = new CopyOnWriteArrayList<>();
    private final OnLoginProcessListener listener = (code, account) -> results.add(new Object[]{code, account});
    private Activity game;

    @Before
    public void setUp() {
        SdkTestSupport.init();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Disconnects the service and puts back the -12 preset, so no connection or screen result
        // leaks into the next test.
        SDKConnection.getInstance().disconnect();
        ActionTransferUtils.setResult(-12, null);
    }

    @Test
    public void serviceLoginHandsTheAccountToTheGame() {
        MiAccountInfo account = new MiAccountInfo("uid-1", "session-1");
        GameCenterService.BINDER.setAccount(account, "31337");
        MiCommplatform.getInstance().miLogin(game, listener, null);
        SdkTestSupport.idleUntil(() -> !results.isEmpty());

        // Success reports code 0 with the exact account object, marks the SDK as logged in and
        // keeps that account; isTouch stays false.
        assertEquals(0, results.get(0)[0]);
        assertSame(account, results.get(0)[1]);
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        assertSame(account, MiCommplatform.getInstance().getMiAccountInfo());
        assertFalse(MiCommplatform.getInstance().isTouch());
    }

    @Test
    public void serviceLoginErrorReachesTheGame() {
        GameCenterService.BINDER.setLoginError(-18006);
        MiCommplatform.getInstance().miLogin(game, listener, null);
        SdkTestSupport.idleUntil(() -> !results.isEmpty());
        // The service error code reaches the game unchanged, with a null account, and the
        // logged-in flag stays false.
        assertEquals(-18006, results.get(0)[0]);
        assertNull(results.get(0)[1]);
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }

    @Test
    public void uiLoginAnswersTheScreensResult() {
        ActionTransferUtils.setResult(-12, null);
        // run() executes on the test thread, so the preset -12 is already in results without
        // waiting.
        new LoginTask(false, game, listener).run();
        assertEquals(-12, results.get(0)[0]);
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }
}
