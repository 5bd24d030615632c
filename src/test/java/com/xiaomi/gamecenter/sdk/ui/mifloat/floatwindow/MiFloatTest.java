/*
 * Tests the float ball that MiFloatManager attaches to the resumed activity's content view:
 * placement from FloatPreferences, edge snapping, hiding, the menu with its mask, the hide dialog
 * with shake-to-restore, and service messages. Timed behaviour is driven by advancing the main
 * looper clock with idle(ms). Touches are MotionEvents dispatched at the ball's centre. The
 * manager and MiFloatManager.mFloatView are static and shared by every test, so each test first
 * builds a fresh activity or calls loggedIn().
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatDataHolder;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPreferences;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.yx.emls.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The float ball in the running app: the SDK's lifecycle hook attaches it to the resumed activity, a login that
 * went through shows it, the service's messages reach it. The screen is 320 x 470 px (status bar 24), the ball
 * 48 px, the menu 220 x 96 px.
 */
@RunWith(RobolectricTestRunner.class)
public class MiFloatTest {
    private final MiFloatManager manager = MiFloatManager.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<Activity> game;

    /**
     * Building a resumed activity lets the lifecycle hook attach the ball. A login result is then
     * stored and onLoginSuccess called, and the 500 ms advance is needed before the ball is
     * reliably shown.
     */
    private MiFloatView loggedIn() {
        game = Robolectric.buildActivity(Activity.class).setup();
        FloatDataHolder.getInstance().setLoginResult(new LoginResult(0, new MiAccountInfo("u1", "s1")));
        manager.onLoginSuccess();
        idle(500);
        return MiFloatManager.mFloatView;
    }

    private static void idle(long ms) {
        // idleFor moves the paused looper's clock forward and runs everything that becomes due;
        // idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(MiFloatView ball) {
        // Adding 24, half the 48 px ball, puts the touch at the ball's centre.
        float x = ball.getFloatX() + 24;
        float y = ball.getFloatY() + 24;
        touch(ball, MotionEvent.ACTION_DOWN, x, y);
        touch(ball, MotionEvent.ACTION_UP, x, y);
        idle(0);
    }

    private static void drag(MiFloatView ball, float toX, float toY) {
        touch(ball, MotionEvent.ACTION_DOWN, ball.getFloatX() + 24, ball.getFloatY() + 24);
        // One MOVE straight to the target, then UP there, so the drop point is the finger point.
        touch(ball, MotionEvent.ACTION_MOVE, toX, toY);
        touch(ball, MotionEvent.ACTION_UP, toX, toY);
        idle(0);
    }

    private static MiFloatPosition position(int x, int y) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        return position;
    }

    /** What the game-center service does with the callback the SDK registered with it. */
    private void send(String action, String params) {
        // Calls the client callback the SDK registered, then advances 500 ms so the message is
        // handled before the test asserts.
        SDKConnection.getInstance().getServiceClient().getClient().action(app, action, params);
        idle(500);
    }

    private ViewGroup content() {
        return game.get().findViewById(android.R.id.content);
    }

    @Test
    public void loginShowsTheBallAtItsSavedPosition() {
        FloatPreferences.savePosition(app, position(0, 200));
        game = Robolectric.buildActivity(Activity.class).setup();
        // Before login the ball exists but has no parent.
        assertNull(MiFloatManager.mFloatView.getParent());

        manager.onLoginSuccess();
        idle(500);
        MiFloatView ball = MiFloatManager.mFloatView;
        assertSame(content(), ball.getParent());
        assertEquals(0, ball.getFloatX());
        assertEquals(200, ball.getFloatY());
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        assertTrue(MiFloatManager.isFloatShowing(manager));

        // A failed login takes the ball off the screen again.
        manager.onLoginFailed();
        idle(0);
        assertNull(ball.getParent());
    }

    @Test
    public void aDroppedBallSnapsToTheNearerEdgeAndIsSaved() {
        MiFloatView ball = loggedIn();
        // Worked drop at (250, 300): the ball's left is 250 - 24 = 226, its centre is right of the
        // middle 160, so x snaps to 320 - 48 = 272. y stays at 300 - 24 = 276, and both are saved.
        drag(ball, 250, 300);
        assertEquals(272, ball.getFloatX());
        assertEquals(276, ball.getFloatY());
        MiFloatPosition saved = FloatPreferences.getPosition(app);
        assertEquals(272, saved.getX());
        assertEquals(276, saved.getY());

        // A finger at 100 puts the centre left of 160, so the ball snaps to x 0.
        drag(ball, 100, 300);
        assertEquals(0, ball.getFloatX());
        assertEquals(0, FloatPreferences.getPosition(app).getX());
    }

    @Test
    public void anIdleBallHidesInItsEdgeAndComesOutOnATap() {
        MiFloatView ball = loggedIn();
        // After 3.5 s untouched, a ball on the left edge hides as LEFT_HIDE; a tap brings it out,
        // and the timer hides it again.
        idle(3500);
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);

        tap(ball);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        idle(3500);
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);

        // Dropped on the right side, the ball hides as RIGHT_HIDE instead.
        drag(ball, 300, 200);
        idle(3500);
        assertEquals(MiFloatView.STATUS.RIGHT_HIDE, ball.status);
        // the right-hidden icon has a hidden drawable name: no drawable is found, the icon goes blank
        assertNull(MiFloatView.getIconView(ball).getDrawable());
        tap(ball);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        // Coming out restores the normal icon.
        assertNotNull(MiFloatView.getIconView(ball).getDrawable());
    }

    @Test
    public void aTapOpensTheMenuBesideTheBallAndTheMaskClosesIt() {
        FloatPreferences.savePosition(app, position(272, 440));
        MiFloatView ball = loggedIn();
        // The saved y of 440 is clamped to 470 - 24 - 48 = 398, the lowest y that keeps the ball
        // inside the area below the status bar.
        assertEquals(398, ball.getFloatY());

        tap(ball);
        View menu = MiFloatManager.getMenuWindow(manager);
        assertSame(content(), menu.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menu.getLayoutParams();
        assertEquals(220, params.width);
        // The menu ends where the ball at x 272 begins: 272 - 220 = 52. Its top is 470 - 96 = 374,
        // so near the bottom it is pushed up to fit.
        assertEquals(52, params.leftMargin);
        assertEquals(470 - 96, params.topMargin);
        assertEquals("u1", ((TextView) menu.findViewById(R.id.mifloat_menu_account)).getText().toString());
        // While the menu is open, the hide timer does not hide the ball.
        idle(3500);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);

        // A click on the mask removes both the menu and the mask, and the hide timer runs again.
        MiFloatManager.getMaskView(manager).performClick();
        assertNull(menu.getParent());
        assertNull(MiFloatManager.getMaskView(manager).getParent());
        idle(3500);
        assertEquals(MiFloatView.STATUS.RIGHT_HIDE, ball.status);
    }

    @Test
    public void theGuideStopsAtItsHiddenLayoutName() {
        loggedIn();
        idle(1000);
        // No guide appears after a second and the content holds only the ball, while running
        // FloatViewSetupRunnable directly throws Resources.NotFoundException.
        assertNull(MiFloatManager.getGuideView(manager));
        assertEquals(1, content().getChildCount());
        assertThrows(Resources.NotFoundException.class, () -> new FloatViewSetupRunnable(manager).run());
    }

    @Test
    public void dropInTheHideZoneAsksThenHidesAndAShakeBringsItBack() {
        MiFloatView ball = loggedIn();
        // Dropping at (160, 460), bottom centre, lands in the hide zone. The dialog opens and the
        // ball is set to NOTHING_CAN_DO while it is shown.
        drag(ball, 160, 460);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(MiFloatView.STATUS.NOTHING_CAN_DO, ball.status);

        // Choosing shake-off closes the dialog, removes the ball, saves the choice and shows a
        // toast.
        dialog.findViewById(R.id.mifloat_shake_off).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertNull(ball.getParent());
        assertTrue(FloatPreferences.isHideChoiceSaved(app));
        assertNotNull(ShadowToast.getLatestToast());

        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // A resting reading of (0, 0, 9.8) is not a shake, so the ball stays off.
        MiFloatManager.getShakeListener(manager).onSensorChanged(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        idle(0);
        assertNull(ball.getParent());
        // A reading of (20, 15, 9.8) counts as a shake, and after 500 ms the ball is back in
        // NORMAL state.
        MiFloatManager.getShakeListener(manager).onSensorChanged(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 15, 9.8f}).build());
        idle(500);
        assertSame(content(), ball.getParent());
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);

        // With the choice saved, a second drop in the zone removes the ball without opening a new
        // dialog.
        drag(ball, 160, 460);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNull(ball.getParent());
    }

    @Test
    public void shakeOnStopsAtTheHiddenSensorServiceName() {
        MiFloatView ball = loggedIn();
        // A sensor manager exists after login; choosing shake-on leaves it null and removes the
        // ball.
        assertNotNull(MiFloatManager.getSensorManager(manager));
        drag(ball, 160, 460);
        ShadowDialog.getLatestDialog().findViewById(R.id.mifloat_shake_on).performClick();
        idle(0);
        assertNull(MiFloatManager.getSensorManager(manager));
        assertNull(ball.getParent());
    }

    @Test
    public void theServicesMessagesReachTheBall() {
        MiFloatView ball = loggedIn();
        send(SDKMessageManager.ACTION_MESSAGE, "{\"marquee\":\"Gift ready\",\"point\":true}");
        // The marquee is added to the content after the ball, as its second child.
        TextView marquee = (TextView) content().getChildAt(1);
        assertEquals("Gift ready", marquee.getText().toString());
        // The dot is the second child of the ball's first child, and it shows when point is true.
        View point = ((ViewGroup) ball.getChildAt(0)).getChildAt(1);
        assertEquals(View.VISIBLE, point.getVisibility());
        tap(ball);
        assertEquals("Gift ready", ((TextView) MiFloatManager.getMenuWindow(manager)
                .findViewById(R.id.mifloat_menu_message)).getText().toString());
        // The marquee is removed once 10 s have passed.
        idle(10000);
        assertNull(marquee.getParent());

        send(SDKMessageManager.ACTION_MESSAGE, "{\"point\":false}");
        assertEquals(View.GONE, point.getVisibility());
        // Pause removes the ball and resume puts it back on the same content.
        send(SDKMessageManager.ACTION_PAUSE, null);
        assertNull(ball.getParent());
        send(SDKMessageManager.ACTION_RESUME, null);
        assertSame(content(), ball.getParent());
        send(SDKMessageManager.ACTION_TOAST, null);
        // the toast's text is a string resource under a hidden name: empty
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBallFollowsTheResumedActivityAndGoesWithTheLastOne() {
        MiFloatView ball = loggedIn();
        tap(ball);
        View menu = MiFloatManager.getMenuWindow(manager);
        // Pausing the game activity closes an open menu.
        game.pause();
        idle(0);
        assertNull(menu.getParent());

        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        idle(0);
        // When another activity resumes, the ball moves to that activity's content.
        assertSame(next.get().findViewById(android.R.id.content), ball.getParent());

        next.pause().stop().destroy();
        game.stop().destroy();
        idle(0);
        // When the last activity is destroyed, the ball is left without a parent.
        assertNull(ball.getParent());
    }

    @Test
    public void edgeSnappingClampingAndZones() {
        MiFloatView ball = loggedIn();
        // snapX compares the ball's centre with the middle 160: 100 + 24 = 124 snaps to 0, and 140
        // + 24 = 164 snaps to 272.
        assertEquals(0, ball.snapX(100));
        assertEquals(272, ball.snapX(140));

        // updatePosition clamps x to 0..272 and y to 0..398, so (-40, 9999) becomes (0, 398) and
        // (999, -5) becomes (272, 0).
        ball.updatePosition(-40, 9999);
        assertEquals(0, ball.getFloatX());
        assertEquals(446 - 48, ball.getFloatY());
        assertTrue(ball.isAtLeftEdge());
        ball.updatePosition(999, -5);
        assertEquals(272, ball.getFloatX());
        assertEquals(0, ball.getFloatY());
        assertTrue(ball.isAtRightEdge());
        assertTrue(ball.isRightSide());

        // The zone needs both a centred x and a bottom y. (136, 398) is in, since 136 = 160 - 24
        // centres the ball; (0, 398) and (136, 200) are out.
        assertTrue(ball.isInHideZone(136, 398));
        assertFalse(ball.isInHideZone(0, 398));
        assertFalse(ball.isInHideZone(136, 200));

        assertFalse(MiFloatManager.isShake(new float[]{0, 0, 9.8f}));
        assertTrue(MiFloatManager.isShake(new float[]{20, 15, 9.8f}));
    }
}
