/*
 * The view side calls these and the manager's handler implements them; onFloatClicked is what a
 * tap on the ball reports, through MiFloatManager's float listener.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** What the float ball's touches ask of its manager. */
public interface FloatEventListener {
    /** A drag starts: the ball comes out plainly. */
    void showFloatView();

    /** The ball was dropped and snapped to this position. */
    void onMoved(int x, int y);

    /** A ball hidden in an edge comes out. */
    void expandFromEdge();

    void onFloatClicked();

    /** The ball was dropped in the hide zone. */
    void onUnavailable();

    /** Hide the ball in its edge after a while. */
    void scheduleHide();
}
