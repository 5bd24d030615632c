/*
 * Immutable holder of one pushed message; both fields are set once in the constructor, and
 * toString prints both.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** A message for the float ball: a text to run across the screen (or none), and whether the ball shows a red point. */
public class MiMsgEntity {
    /**
     * May be null; FloatMenuManager shows null as empty text.
     */
    private final String marqueeMsg;
    private final boolean mifloatPoint;

    public MiMsgEntity(String marqueeMsg, boolean mifloatPoint) {
        this.marqueeMsg = marqueeMsg;
        this.mifloatPoint = mifloatPoint;
    }

    public String getMarqueeMsg() {
        return marqueeMsg;
    }

    public boolean isMifloatPoint() {
        return mifloatPoint;
    }

    @Override
    public String toString() {
        return "MiMsgEntity{marqueeMsg=" + marqueeMsg + ", mifloatPoint=" + mifloatPoint + "}";
    }
}
