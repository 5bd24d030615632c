/*
 * One shared manager, reached through getInstance, owns the static ball view, the menu and mask,
 * the guide and the shake listener. Lifecycle calls (init or attach, login, pause, resume, reset,
 * destroy) set volatile flags at once and post view work to a handler on the main looper, whose
 * handle method turns message codes into steps. The package's tasks and listeners reach its
 * private state through static accessors that take the manager. init must run, directly or through
 * attach, before the accessors that use the ball, since several of them use it without a null
 * check.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.DisplayUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPreferences;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.yx.emls.mi.R;

/**
 * The float ball's engine. After login the ball stands on the front activity's content at its saved position; it
 * follows the activity that resumes and stops when it pauses. Its timers and steps run as messages on the main
 * thread:
 * 1000 the menu opened (no hiding meanwhile), 1001 hide again after coming out of an edge, 1002 close the menu,
 * 1003 hide into the edge after the ball was left alone, 1008 the ball was laid out again, 1009 / 1010 hide into the
 * left / right edge, 1011 come out of the edge, 1012 the first-use guide.
 */
public class MiFloatManager {
    private static final String TAG = "MiFloatManager";
    static final int MSG_MENU_SHOWN = 1000;
    static final int MSG_HIDE_AGAIN = 1001;
    static final int MSG_HIDE_MENU = 1002;
    static final int MSG_AUTO_HIDE = 1003;
    static final int MSG_REATTACHED = 1008;
    static final int MSG_HIDE_LEFT = 1009;
    static final int MSG_HIDE_RIGHT = 1010;
    static final int MSG_EXPAND = 1011;
    static final int MSG_SHOW_GUIDE = 1012;
    /**
     * Delay before a ball that came out of its edge hides again: MSG_HIDE_AGAIN is sent this long
     * after MSG_EXPAND.
     */
    static final long HIDE_DELAY_MS = 3000;
    /**
     * The guide is posted this long after the ball is attached, unless a drag removes it first.
     */
    static final long GUIDE_DELAY_MS = 1000;
    /** A shake: an acceleration above two and a half g, once a second at most. */
    static final float SHAKE_THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
    /**
     * Minimum gap between two counted shakes.
     */
    static final long SHAKE_INTERVAL_MS = 1000;

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Static and public: one ball for all activities, created in init on the application context
     * and dropped only in forget.
     */
    public static MiFloatView mFloatView;
    private static final MiFloatManager INSTANCE = new MiFloatManager();

    /**
     * screenRect is refreshed from DisplayUtils on every init; floatRect.width takes the screen
     * width only while it is 0, and forget zeroes floatRect.height.
     */
    public final FloatRect floatRect = new FloatRect();
    public final FloatRect screenRect = new FloatRect();
    /**
     * Every message code and posted task runs here, so view work posted from any thread runs on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handle(msg.what);
        }
    };
    private final FloatEventListener eventListener = new FloatEventHandler(this);
    /**
     * Turns the view's click into onFloatClicked and its enabled signal into a new hide timer.
     */
    private final MiFloatView.OnFloatListener floatListener = new MiFloatView.OnFloatListener() {
        @Override
        public void onFloatClick() {
            eventListener.onFloatClicked();
        }

        @Override
        public void onFloatEnabled() {
            eventListener.scheduleHide();
        }
    };
    /** Keeps the ball above the soft keyboard, and puts it back when the keyboard hides. */
    private final AndroidBug54971Workaround.OnKeyboardListener keyboardListener =
            new AndroidBug54971Workaround.OnKeyboardListener() {
                @Override
                public void onKeyboardShow(int height) {
                    // top is the highest Y at which the ball still sits above the keyboard: with
                    // area height 1080, keyboard 400 and ball 120, top is 560, so a ball at 700
                    // moves up to 560 and one at 300 stays put.
                    int top = MiFloatView.areaHeight() - height - mFloatView.getFloatHeight();
                    if (mFloatView.getFloatY() > top) {
                        mFloatView.updatePosition(mFloatView.getFloatX(), top);
                    }
                }

                @Override
                public void onKeyboardHide(int height) {
                    // Y comes back from the saved position, not from where the ball stood before
                    // the keyboard opened; X is kept.
                    mFloatView.updatePosition(mFloatView.getFloatX(), FloatPreferences.getPosition(context).getY());
                }
            };
    /** A shake brings back the ball the player hid. */
    private final SensorEventListener shakeListener = new SensorEventListener() {
        // Starts one interval in the past so the gap check does not hold back the first shake.
        private long lastShake = -SHAKE_INTERVAL_MS;

        @Override
        public void onSensorChanged(SensorEvent event) {
            long now = SystemClock.uptimeMillis();
            // A shake inside the gap is ignored; lastShake updates even while the ball is shown,
            // so every counted shake restarts the gap.
            if (isShake(event.values) && now - lastShake > SHAKE_INTERVAL_MS) {
                lastShake = now;
                if (hiddenByUser) {
                    // Posted so the show runs on the main looper, whatever thread delivers sensor
                    // events.
                    handler.post(new ShowFloatTask(MiFloatManager.this));
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    /**
     * appContext tells one start of the app from the next; context is the latest one given to init
     * and is used for preferences, the menu and the guide.
     */
    private Context appContext;
    private Context context;
    private ViewGroup rootLayout;
    private View maskView;
    private View menuWindow;
    private View menuLayout;
    private View guideView;
    private SensorManager sensorManager;
    /**
     * Written by lifecycle calls and read by posted tasks; volatile so the main thread sees the
     * latest write.
     */
    private volatile boolean loggedIn;
    private volatile boolean paused;
    private volatile boolean hiddenByUser;
    private volatile boolean pointShown;
    /**
     * Set through setFloatShowing and setMenuShowing, and read by hideToEdge, canHide and
     * needsRelayout.
     */
    private boolean floatShowing;
    private boolean menuShowing;

    private MiFloatManager() {
    }

    public static MiFloatManager getInstance() {
        return INSTANCE;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Compares squared lengths, so no square root is needed: (0, 9.8, 25) gives 96 + 625 = 721,
     * above 24.5 squared (about 601), which counts as a shake, while a phone at rest gives about
     * 96. Fewer than three values never count.
     */
    static boolean isShake(float[] values) {
        return values.length >= 3 && values[0] * values[0] + values[1] * values[1] + values[2] * values[2]
                > SHAKE_THRESHOLD * SHAKE_THRESHOLD;
    }

    /** Takes the context to show in; a new application (a new start of the app) begins from nothing. */
    public void init(Context ctx) {
        // A null context changes nothing.
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        // Compared by identity; the very first call also goes through forget, while nothing is set
        // yet.
        if (app != appContext) {
            forget();
            appContext = app;
            sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        }
        context = ctx;
        // Runs on every call, so a new activity or a rotation refreshes screenRect.
        updateScreenBounds(this, ctx);
        if (mFloatView == null) {
            // Built once on the application context, so the same view can move from one activity's
            // content to the next; its three listeners are wired only here.
            mFloatView = new MiFloatView(app);
            mFloatView.setListeners(floatListener, eventListener, keyboardListener);
        }
    }

    private void forget() {
        // A null token removes every pending message and posted task, so nothing left from the
        // last start fires in the new one.
        handler.removeCallbacksAndMessages(null);
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }
        FloatViewUtils.removeFromParent(mFloatView);
        mFloatView = null;
        rootLayout = null;
        maskView = null;
        menuWindow = null;
        menuLayout = null;
        guideView = null;
        // With the flags cleared, the ball waits for a new login before it shows.
        loggedIn = false;
        paused = false;
        hiddenByUser = false;
        pointShown = false;
        floatShowing = false;
        menuShowing = false;
        floatRect.height = 0;
    }

    /** The activity in front: the ball moves onto it, or shows there when the player is logged in. */
    public void attach(Activity activity) {
        init(activity);
        // The activity's content frame; when it is null, the ball stays off this activity.
        rootLayout = activity.findViewById(android.R.id.content);
        // Each activity gets its own layout handler.
        mFloatView.setLayoutListener(new FloatLayoutHandler(this, activity));
        // Cleared before the early returns, so a pause from the previous activity does not block a
        // later show.
        paused = false;
        // Not logged in, hidden by the player, or no content frame: the ball does not show here.
        if (!loggedIn || hiddenByUser || rootLayout == null) {
            return;
        }
        if (floatShowing) {
            // A ball that is already showing goes through CheckAndShowFloatTask instead of a fresh
            // show, and its hide timer restarts.
            handler.post(new CheckAndShowFloatTask(this));
            eventListener.scheduleHide();
        } else {
            show();
        }
    }

    /** Shows the ball at its saved position (the player's hiding ends). */
    public void show() {
        // Cleared before the checks, so even a show that returns early ends the player's hiding,
        // and a later attach or resume brings the ball back.
        hiddenByUser = false;
        if (!loggedIn || paused || rootLayout == null || mFloatView == null) {
            return;
        }
        // The saved position is read now, when the show is posted.
        handler.post(new ShowFloatWindowTask(this, FloatPreferences.getPosition(context)));
    }

    public void onLoginSuccess() {
        loggedIn = true;
        // Posted, so the show runs after any view work already queued.
        handler.post(new ShowFloatTask(this));
    }

    public void onLoginFailed() {
        loggedIn = false;
        hideWindow();
    }

    public void hideWindow() {
        handler.post(new HideFloatWindowTask(this));
    }

    /** The activity pauses: the menu closes, the ball stands plainly and its timers stop. */
    public void pause() {
        paused = true;
        // The hide-menu and hide-to-edge messages (1002, 1009, 1010) are not in this list and stay
        // queued.
        for (int what : new int[]{MSG_MENU_SHOWN, MSG_HIDE_AGAIN, MSG_AUTO_HIDE, MSG_REATTACHED, MSG_EXPAND,
                MSG_SHOW_GUIDE}) {
            handler.removeMessages(what);
        }
        handler.post(new CleanupTask(this, true));
    }

    public void resume() {
        paused = false;
        // Checked first because show clears hiddenByUser; otherwise resuming would undo the
        // player's hiding.
        if (!hiddenByUser) {
            show();
        }
    }

    /** The player left the game (logged out): the ball goes. */
    public void reset() {
        // Unlike destroy, reset clears the login, so attach and resume show nothing until the next
        // login.
        loggedIn = false;
        // The queue is cleared before the cleanup and hide are posted, so those two survive and no
        // old timer fires after them.
        handler.removeCallbacksAndMessages(null);
        handler.post(new CleanupTask(this, false));
        hideWindow();
    }

    /** The game's activities are gone. */
    public void destroy() {
        // Same order as reset, but loggedIn stays set and the shake listener is unregistered.
        handler.removeCallbacksAndMessages(null);
        handler.post(new CleanupTask(this, false));
        hideWindow();
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }
    }

    public void showPoint() {
        setPoint(true);
    }

    public void hidePoint() {
        setPoint(false);
    }

    private void setPoint(boolean shown) {
        // The flag is set at once and read when the posted refresh runs, so a quick show followed
        // by a hide ends with the point hidden.
        pointShown = shown;
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshFloatView(MiFloatManager.this);
            }
        });
    }

    public void hideMenuWindow() {
        // Not posted: this changes views directly, so it belongs on the main thread, where the
        // handler and the mask's click call it; menuLayout is kept.
        FloatViewUtils.removeFromParent(maskView);
        FloatViewUtils.removeFromParent(menuWindow);
        menuWindow = null;
        menuShowing = false;
        // Closing the menu starts the hide timer again.
        eventListener.scheduleHide();
    }

    private void handle(int what) {
        switch (what) {
            case MSG_MENU_SHOWN:
                handler.removeMessages(MSG_AUTO_HIDE);
                handler.removeMessages(MSG_HIDE_AGAIN);
                break;
            case MSG_HIDE_AGAIN:
            case MSG_AUTO_HIDE:
                hideToEdge();
                break;
            case MSG_HIDE_MENU:
                hideMenuWindow();
                break;
            case MSG_REATTACHED:
                eventListener.scheduleHide();
                break;
            case MSG_HIDE_LEFT:
                mFloatView.hideToLeft();
                break;
            case MSG_HIDE_RIGHT:
                mFloatView.hideToRight();
                break;
            case MSG_EXPAND:
                eventListener.expandFromEdge();
                // After coming out, the ball hides again 3000 ms later unless cancelPendingHide or
                // MSG_MENU_SHOWN removes the message first: an expand at t brings hideToEdge at
                // t+3000.
                handler.sendEmptyMessageDelayed(MSG_HIDE_AGAIN, HIDE_DELAY_MS);
                break;
            case MSG_SHOW_GUIDE:
                showGuide();
                break;
            default:
                break;
        }
    }

    private void hideToEdge() {
        // Hides only a ball that is showing, has no menu open and is in status NORMAL.
        if (mFloatView == null || !floatShowing || menuShowing || mFloatView.status != MiFloatView.STATUS.NORMAL) {
            return;
        }
        // A ball at neither edge stays where it is; the hide itself runs as a separate message.
        if (mFloatView.isAtLeftEdge()) {
            handler.sendEmptyMessage(MSG_HIDE_LEFT);
        } else if (mFloatView.isAtRightEdge()) {
            handler.sendEmptyMessage(MSG_HIDE_RIGHT);
        }
    }

    private void showGuide() {
        // No content frame, or a guide already confirmed with the box checked, means no guide.
        if (rootLayout == null || FloatPreferences.isGuideDone(context)) {
            return;
        }
        // A RuntimeException while building the guide is logged instead of escaping the handler.
        try {
            new FloatViewSetupRunnable(this).run();
        } catch (RuntimeException e) {
            Logger.e(TAG, "guide: " + Logger.getStackTraceString(e));
        }
    }

    /**
     * Static accessors through which the package's tasks and listeners read and change the
     * manager's private state.
     */
    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    public static ViewGroup getRootLayout(MiFloatManager m) {
        return m.rootLayout;
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static View getMaskView(MiFloatManager m) {
        return m.maskView;
    }

    public static View getMenuWindow(MiFloatManager m) {
        return m.menuWindow;
    }

    public static void setMenuWindow(MiFloatManager m, View menuWindow) {
        m.menuWindow = menuWindow;
    }

    public static View getMenuLayout(MiFloatManager m) {
        return m.menuLayout;
    }

    public static View getGuideView(MiFloatManager m) {
        return m.guideView;
    }

    public static void setGuideView(MiFloatManager m, View guideView) {
        m.guideView = guideView;
    }

    /**
     * Ignores m, since the ball is static.
     */
    public static MiFloatView getFloatView(MiFloatManager m) {
        return mFloatView;
    }

    public static MiFloatPosition getFloatState(MiFloatManager m) {
        // A new snapshot of the ball's current X and Y; the ball must exist.
        MiFloatPosition position = new MiFloatPosition();
        position.setX(mFloatView.getFloatX());
        position.setY(mFloatView.getFloatY());
        return position;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager sensorManager) {
        m.sensorManager = sensorManager;
    }

    public static SensorEventListener getShakeListener(MiFloatManager m) {
        return m.shakeListener;
    }

    public static void setMenuShowing(MiFloatManager m, boolean showing) {
        m.menuShowing = showing;
    }

    public static void setFloatShowing(MiFloatManager m, boolean showing) {
        m.floatShowing = showing;
    }

    public static boolean isFloatShowing(MiFloatManager m) {
        return m.floatShowing;
    }

    public static boolean hasFloatView(MiFloatManager m) {
        return mFloatView != null;
    }

    /**
     * True only while the ball exists and is marked showing.
     */
    public static boolean canHide(MiFloatManager m) {
        return m.floatShowing && mFloatView != null;
    }

    /** After a rotation the ball's layer is laid out again when it no longer matches the screen. */
    public static boolean needsRelayout(MiFloatManager m) {
        if (!m.floatShowing || mFloatView == null || mFloatView.getLayoutParams() == null) {
            return false;
        }
        ViewGroup.LayoutParams params = mFloatView.getLayoutParams();
        // For example, a layer laid out at 1080 by 2340 after the screen turned to 2340 by 1080 no
        // longer matches, so it is laid out again.
        return params.width != m.screenRect.width || params.height != m.screenRect.height;
    }

    public static void relayout(MiFloatManager m) {
        // Posted, so the reattach runs on the main thread after queued work.
        m.handler.post(new ReattachFloatViewRunnable(m));
    }

    /** The ball shows its red point or not, and stands inside the screen. */
    public static void refreshFloatView(MiFloatManager m) {
        if (mFloatView != null) {
            mFloatView.showPoint(m.pointShown);
            mFloatView.updatePosition(mFloatView.getFloatX(), mFloatView.getFloatY());
        }
    }

    /** A drag starts: no guide now, and a ball hidden in an edge comes out. */
    public static void prepareShow(MiFloatManager m) {
        // Removes the guide message and cancels the view's own auto-hide; the ball must exist.
        m.handler.removeMessages(MSG_SHOW_GUIDE);
        mFloatView.cancelAutoHide();
    }

    public static void cancelPendingHide(MiFloatManager m) {
        // Removes both hide timers: the plain one and the one that follows an expand.
        m.handler.removeMessages(MSG_AUTO_HIDE);
        m.handler.removeMessages(MSG_HIDE_AGAIN);
    }

    /** The player hid the ball: it stays away until a shake, the next login or show. */
    public static void hideFloatView(MiFloatManager m) {
        // The flag is set before the hide is posted, so a shake in between already sees it.
        m.hiddenByUser = true;
        m.handler.post(new HideFloatWindowTask(m));
    }

    /** Asks whether a shake should bring the hidden ball back; either answer hides it. */
    public static void showHideDialog(final MiFloatManager m) {
        // Built on the content frame's context, so rootLayout must already be set by attach.
        Dialog dialog = new Dialog(m.rootLayout.getContext());
        // Not cancelable, so the dialog ends only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.mifloat_hide_dialog);
        // Shared by both buttons: the choice is saved, the ball is hidden as the player's hiding,
        // and a toast is posted.
        DismissCallback callback = new DismissCallback() {
            @Override
            public void onDismiss() {
                FloatPreferences.saveHideChoice(m.context);
                hideFloatView(m);
                m.handler.post(new ToastTask(m));
            }
        };
        dialog.findViewById(R.id.mifloat_shake_on).setOnClickListener(new EnableClickListener(m, dialog, callback));
        dialog.findViewById(R.id.mifloat_shake_off).setOnClickListener(new DisableClickListener(m, dialog, callback));
        dialog.show();
    }

    /** Opens the menu beside the ball, over a mask that closes it. */
    public static void showMenuWindow(final MiFloatManager m) {
        // The same view serves as menuLayout and menuWindow; hideMenuWindow later clears only
        // menuWindow.
        View menu = FloatMenuManager.getInstance().getMenuView(m.context);
        m.menuLayout = menu;
        m.menuWindow = menu;
        // The mask is made once on the application context, fills its parent and is reused; a
        // click on it closes the menu.
        if (m.maskView == null) {
            m.maskView = new View(m.appContext);
            m.maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            m.maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m.hideMenuWindow();
                }
            });
        }
        // The posted ShowFloatViewRunnable places the menu.
        m.handler.post(new ShowFloatViewRunnable(m, mFloatView, menu));
    }

    public static void updateScreenBounds(MiFloatManager m, Context context) {
        m.screenRect.width = DisplayUtils.getWidth(context);
        m.screenRect.height = DisplayUtils.getHeight(context);
        // Set only while 0, so floatRect.width keeps the first screen width after later rotations.
        if (m.floatRect.width == 0) {
            m.floatRect.width = m.screenRect.width;
        }
    }

    /** The ball is on the screen: it appears, then hides in its edge; the guide follows on first use. */
    public static void onFloatViewAttached(MiFloatManager m) {
        // Runs on each attach of the ball; the guide message, due 1000 ms later, is dropped if a
        // drag calls prepareShow first.
        mFloatView.appear();
        if (!FloatPreferences.isGuideDone(m.context)) {
            m.handler.sendEmptyMessageDelayed(MSG_SHOW_GUIDE, GUIDE_DELAY_MS);
        }
    }
}
