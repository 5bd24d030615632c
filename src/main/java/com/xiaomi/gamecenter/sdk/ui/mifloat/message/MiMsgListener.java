/*
 * A callback contract for four events: a toast request, a new message, resume and pause.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** What the game-center service pushes to the float ball. */
public interface MiMsgListener {
    void onShowToast();

    void onMessage(MiMsgEntity entity);

    void onResume();

    void onPause();
}
