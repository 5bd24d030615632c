/*
 * Watches every layout pass of an activity's content view and compares the window's visible frame
 * with the root view's height to decide whether the soft keyboard is up. assistActivity registers
 * the watcher and detach removes it. The listener hears only changes of state, not every layout.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides over an activity, by the part of the window left visible, as a
 * full-screen window does not resize for it (Android issue 5497).
 */
public class AndroidBug54971Workaround implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface OnKeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    private final View content;
    private final OnKeyboardListener listener;
    /**
     * The last state reported; it starts false, so a keyboard that is hidden at the first layout
     * is never reported.
     */
    private boolean keyboardShown;

    private AndroidBug54971Workaround(View content, OnKeyboardListener listener) {
        this.content = content;
        this.listener = listener;
    }

    public static AndroidBug54971Workaround assistActivity(Activity activity, OnKeyboardListener listener) {
        AndroidBug54971Workaround workaround = new AndroidBug54971Workaround(
                activity.findViewById(android.R.id.content), listener);
        workaround.content.getViewTreeObserver().addOnGlobalLayoutListener(workaround);
        return workaround;
    }

    /**
     * Removes the listener that assistActivity added; the two calls should be paired.
     */
    public void detach() {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int total = content.getRootView().getHeight();
        // Pixels hidden below the visible frame; more than a quarter of the root height counts as
        // the keyboard, e.g. a root of 2000 with a visible bottom of 1200 gives 800 > 500, so it
        // is shown.
        int covered = total - visible.bottom;
        boolean shown = covered > total / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (shown) {
                listener.onKeyboardShow(covered);
            } else {
                listener.onKeyboardHide(covered);
            }
        }
    }
}
