/*
 * Keeps a full-size layer over the activity's content whose only moving child is the ball, placed
 * by translation at (floatX, floatY) inside an area whose width comes from MiFloatManager's screen
 * rect and whose height comes from its float rect. A touch starts a drag once it passes the touch
 * slop. On release the ball either lands in the hide zone and is reported unavailable, or snaps to
 * the nearer side edge and is reported moved with a hide scheduled. Appearing, hiding and
 * expanding are view animations; each is handed a listener object that is given this view. The
 * keyboard watch is made on attach and let go on detach or release. Layout, size and configuration
 * changes are passed on to the layout listener.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.DisplayUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.yx.emls.mi.R;

/**
 * The float ball: a layer over the activity's content that holds the ball (icon and red point) at its position.
 * The layer takes only the touches that land on the ball. The ball is dragged, snapped to the nearer side edge
 * when dropped, hidden half into that edge and brought out again.
 */
public class MiFloatView extends FrameLayout {
    /**
     * The ball's state; showNormal sets NORMAL, and cancelAutoHide treats LEFT_HIDE and RIGHT_HIDE
     * as a ball in an edge.
     */
    public enum STATUS {
        NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO
    }

    /** What the ball tells its manager: a click, and that it is usable after appearing. */
    public interface OnFloatListener {
        void onFloatClick();

        void onFloatEnabled();
    }

    private static final String TAG = "MiFloatView";
    /**
     * Length in milliseconds of every appear, hide and expand animation.
     */
    static final long ANIMATION_MS = 300;

    /**
     * Public, so it can be set from outside; showNormal resets it and cancelAutoHide reads it.
     */
    public STATUS status = STATUS.NORMAL;
    /**
     * The only child moved by translation; the layer itself stays put and fills its parent.
     */
    private final FrameLayout ball;
    private final ImageView icon;
    private final View point;
    /**
     * Ball width and height in pixels, used for hit tests, clamping, the hide zone and the
     * half-ball slides.
     */
    private final int ballSize;
    private final int touchSlop;
    /**
     * Top-left corner of the ball in layer coordinates, always as last clamped by updatePosition.
     */
    private int floatX;
    private int floatY;
    /**
     * True only after a drag has passed the touch slop; it turns a release into a drop.
     */
    private boolean moving;
    /**
     * Set through setAnimating and cleared by stopAnimation; while it is true, a down on the ball
     * is refused.
     */
    private boolean animating;
    /**
     * Finger and ball position at ACTION_DOWN; a drag moves the ball by the finger's offset from
     * these, so the ball does not jump under the finger.
     */
    private float downX;
    private float downY;
    private int downFloatX;
    private int downFloatY;
    private OnFloatListener floatListener;
    private FloatEventListener eventListener;
    private FloatLayoutListener layoutListener;
    private AndroidBug54971Workaround.OnKeyboardListener keyboardListener;
    private AndroidBug54971Workaround keyboardWatch;

    public MiFloatView(Context context) {
        super(context);
        // Fills the parent so touch coordinates and the ball's translation share one frame.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ballSize = DisplayUtils.measureFloatSize(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ball = new FrameLayout(context);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.mifloat_ball);
        ball.addView(icon, new LayoutParams(ballSize, ballSize));
        point = new View(context);
        point.setBackgroundResource(R.drawable.mifloat_point);
        point.setVisibility(GONE);
        int pointSize = getResources().getDimensionPixelSize(R.dimen.mifloat_point_size);
        // The red point sits in the ball's top end corner and stays GONE until showPoint(true).
        ball.addView(point, new LayoutParams(pointSize, pointSize, Gravity.TOP | Gravity.END));
        addView(ball, new LayoutParams(ballSize, ballSize));
        // Setting a click listener also makes the layer clickable; performClick on each ACTION_UP
        // reaches FloatClickListener.
        setOnClickListener(new FloatClickListener(this));
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * These static accessors hand private fields to classes that are given this view.
     */
    public static boolean isMoving(MiFloatView view) {
        return view.moving;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.icon;
    }

    public static OnFloatListener getFloatListener(MiFloatView view) {
        return view.floatListener;
    }

    public static AndroidBug54971Workaround.OnKeyboardListener getKeyboardListener(MiFloatView view) {
        return view.keyboardListener;
    }

    /**
     * Without an event listener a drag still moves the ball, but no drop is reported and the ball
     * does not snap.
     */
    void setListeners(OnFloatListener floatListener, FloatEventListener eventListener,
            AndroidBug54971Workaround.OnKeyboardListener keyboardListener) {
        this.floatListener = floatListener;
        this.eventListener = eventListener;
        this.keyboardListener = keyboardListener;
    }

    void setLayoutListener(FloatLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public int getFloatX() {
        return floatX;
    }

    public int getFloatY() {
        return floatY;
    }

    public int getFloatWidth() {
        return ballSize;
    }

    public int getFloatHeight() {
        return ballSize;
    }

    /** Moves the ball, kept whole inside the float area and out of the cutout. */
    public void updatePosition(int x, int y) {
        // Example with cutout insets of 0, a 1080 px wide area and a 100 px ball: x is kept in
        // 0..980, so x = 1000 becomes 980.
        floatX = clamp(x, minX(), maxX());
        floatY = clamp(y, 0, areaHeight() - ballSize);
        // Only the translation changes, so moving the ball does not request a layout.
        ball.setTranslationX(floatX);
        ball.setTranslationY(floatY);
    }

    public boolean isRightSide() {
        // Compares the ball's centre with the middle of the area; a centre exactly on the middle
        // counts as the right side.
        return floatX + ballSize / 2 >= areaWidth() / 2;
    }

    public boolean isAtLeftEdge() {
        return floatX <= minX();
    }

    public boolean isAtRightEdge() {
        return floatX >= maxX();
    }

    /** The x of the side edge nearer to the ball's centre. */
    int snapX(int x) {
        // Ties go right, as in isRightSide: with a 1080 px area and a 100 px ball, x = 489 gives
        // centre 539 < 540 and snaps to minX, while x = 490 snaps to maxX.
        return x + ballSize / 2 < areaWidth() / 2 ? minX() : maxX();
    }

    /** The hide zone: the bottom edge, in the middle third of the width. */
    boolean isInHideZone(int x, int y) {
        // Example with a 1080 by 1920 area and a 100 px ball: y must be at least 1770 (centre at
        // 1820 or more), and the centre must be strictly within 180 px of 540, so x runs from 311
        // to 669.
        int centre = x + ballSize / 2;
        return y + ballSize / 2 >= areaHeight() - ballSize
                && Math.abs(centre - areaWidth() / 2) < areaWidth() / 6;
    }

    private int minX() {
        // The left cutout inset, so the ball never sits under a left cutout.
        return DisplayUtils.getCutout().left;
    }

    private int maxX() {
        // Leaves room for the right cutout inset and the ball's own width.
        return areaWidth() - DisplayUtils.getCutout().right - ballSize;
    }

    static int areaWidth() {
        return MiFloatManager.getInstance().screenRect.width;
    }

    static int areaHeight() {
        MiFloatManager manager = MiFloatManager.getInstance();
        // A float rect height of 0 or less falls back to the screen height.
        return manager.floatRect.height > 0 ? manager.floatRect.height : manager.screenRect.height;
    }

    static int clamp(int value, int min, int max) {
        // The inner max keeps max at least min, so when there is less room than the ball (max <
        // min) the value pins to min; for example min 0, max -20 and value 50 give 0.
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a down outside the ball lets the touch go to the views
                // below; while the layer is disabled or animating, the ball takes no touch at all.
                if (!isEnabled() || animating || x < floatX || x >= floatX + ballSize || y < floatY
                        || y >= floatY + ballSize) {
                    return false;
                }
                downX = x;
                downY = y;
                downFloatX = floatX;
                downFloatY = floatY;
                moving = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The slop is the straight-line distance from the down point; below it the gesture
                // stays a tap.
                if (!moving && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moving = true;
                    if (eventListener != null) {
                        // Called once per drag, on the move that crosses the slop.
                        eventListener.showFloatView();
                    }
                }
                if (moving) {
                    // Example: down at x 200 with the ball at 150, finger now at 257.6, so the
                    // ball goes to 150 + round(57.6) = 208, then is clamped.
                    updatePosition(downFloatX + Math.round(x - downX), downFloatY + Math.round(y - downY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only UP calls performClick, dragged or not; CANCEL still ends a drag with a
                // drop.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                if (moving) {
                    onDropped();
                }
                moving = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * A drop in the hide zone is reported as unavailable and the ball stays where it is. Any other
     * drop snaps first, so onMoved receives the snapped position, and then a hide is scheduled.
     */
    private void onDropped() {
        if (eventListener == null) {
            return;
        }
        if (isInHideZone(floatX, floatY)) {
            eventListener.onUnavailable();
            return;
        }
        updatePosition(snapX(floatX), floatY);
        eventListener.onMoved(floatX, floatY);
        eventListener.scheduleHide();
    }

    void showPoint(boolean shown) {
        point.setVisibility(shown ? VISIBLE : GONE);
    }

    /** Plays the ball's appearing; it takes no touch until it ends. */
    void appear() {
        // Fades the whole layer from 0.2 to full alpha; DisableStateAnimationListener is given
        // this view.
        AlphaAnimation animation = new AlphaAnimation(0.2f, 1f);
        animation.setDuration(ANIMATION_MS);
        animation.setAnimationListener(new DisableStateAnimationListener(this));
        startAnimation(animation);
    }

    void hideToLeft() {
        // Slides the whole layer half a ball to the left. A view animation moves only the drawing,
        // so floatX and the touch hit test stay where the ball was.
        slide(0, -ballSize / 2f, new LeftHideAnimationListener(this));
    }

    void hideToRight() {
        slide(0, ballSize / 2f, new RightHideAnimationListener(this));
    }

    public void expandFromLeft() {
        // Puts the icon back before sliding in from half a ball to the left.
        icon.setImageResource(R.drawable.mifloat_ball);
        slide(-ballSize / 2f, 0, new NormalStateAnimationListener(this));
    }

    public void expandFromRight() {
        icon.setImageResource(R.drawable.mifloat_ball);
        slide(ballSize / 2f, 0, new NormalStateAnimationListener(this));
    }

    /**
     * Animates the whole layer, along x only.
     */
    private void slide(float fromX, float toX, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(ANIMATION_MS);
        // fillAfter holds the end offset until clearAnimation; without it a hidden ball would jump
        // back when the slide ends.
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }

    public void stopAnimation() {
        // clearAnimation drops any held offset, so the ball is drawn at floatX again.
        clearAnimation();
        animating = false;
    }

    /** The ball whole, usable and plain. */
    public void showNormal() {
        // Stops first, so a running or held hide offset is gone before the state reads NORMAL.
        stopAnimation();
        status = STATUS.NORMAL;
        icon.setImageResource(R.drawable.mifloat_ball);
        setEnabled(true);
        setClickable(true);
        setVisibility(VISIBLE);
    }

    /** Brings a ball hidden (or hiding) in an edge back out at once. */
    public void cancelAutoHide() {
        if (status == STATUS.LEFT_HIDE || status == STATUS.RIGHT_HIDE) {
            showNormal();
        }
    }

    public void resetState() {
        // Ends a drag in progress without a drop.
        moving = false;
        showNormal();
    }

    public void restoreState(MiFloatPosition position) {
        showNormal();
        // The position is clamped to the current area, so a position saved at another size still
        // lands inside it.
        updatePosition(position.getX(), position.getY());
    }

    /** Stops what the ball is doing (it stands whole and plain) and lets go of the keyboard watch. */
    public void release() {
        resetState();
        if (keyboardWatch != null) {
            keyboardWatch.detach();
            keyboardWatch = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The activity is looked up through the parent's context; with no parent view, or when
        // that context is not an Activity, no keyboard watch is made.
        Context host = getParent() instanceof View ? ((View) getParent()).getContext() : null;
        // The null check stops a second attach from making a second watch.
        if (host instanceof Activity && keyboardWatch == null) {
            keyboardWatch = AndroidBug54971Workaround.assistActivity((Activity) host, new MiFloatKeyboardListener(this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with onAttachedToWindow, so a later attach makes a new watch.
        if (keyboardWatch != null) {
            keyboardWatch.detach();
            keyboardWatch = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only on a changed layout: the listener gets the new height first, then updatePosition
        // re-clamps the ball to the area as it stands after that call.
        if (changed && layoutListener != null) {
            layoutListener.onLayoutUpdate(bottom - top);
            updatePosition(floatX, floatY);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (layoutListener != null) {
            // Reports every size change, and unlike onLayout it does not move the ball.
            layoutListener.onSizeMeasured(h);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (layoutListener != null) {
            // Passed on only when a layout listener is set.
            layoutListener.onConfigurationChanged(newConfig);
        }
    }
}
