/*
 * Answers screen questions for the float ball from the display metrics, window flags, the real
 * display size and the system's status bar dimension. The cutout is kept in one static Rect:
 * measureCutout refills it and getCutout returns that same object. Callers should measure before
 * reading it, and must not keep or change it as if it were their own.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;

import app.probe.device.check.reflect.CutoutHelper;

import com.yx.emls.mi.R;

/** The screen as the float ball sees it: size, status and navigation bars, the cutout, the ball's size. */
public class DisplayUtils {
    private static final Rect cutout = new Rect();

    private DisplayUtils() {
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isFullScreen(Context context) {
        // Only an activity window can be full screen; any other context reads as not full screen,
        // so hasStatusBar returns true for it.
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean hasStatusBar(Context context) {
        return !isFullScreen(context);
    }

    /** A navigation bar takes part of the real display. */
    public static boolean hasSoftkeyBar(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point real = new Point();
        wm.getDefaultDisplay().getRealSize(real);
        // The real size counts the whole panel while the metrics leave out the navigation bar, so
        // a gap on either axis means a bar, e.g. a real height of 2340 against 2210 from the
        // metrics; a bar in landscape shows up on x.
        return real.y > getHeight(context) || real.x > getWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the system dimen was not found, and the height is then taken as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Measures the display cutout of the activity's window (empty without one); the ball keeps out of it. */
    public static Rect measureCutout(Context context) {
        // Cleared first, so a skipped or failed measurement leaves an empty rect instead of the
        // last window's cutout.
        cutout.setEmpty();
        // Cutouts exist from Android 9 (API 28), and only an activity has a window to ask.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                cutout.set(CutoutHelper.INSTANCE.getCutoutInsetRect((Activity) context));
            } catch (RuntimeException e) {
                // the window is not attached yet
            }
        }
        return cutout;
    }

    public static Rect getCutout() {
        return cutout;
    }

    /** The ball's size in pixels. */
    public static int measureFloatSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.mifloat_ball_size);
    }
}
