/*
 * Wraps a centred, clickable TextView with white text that fills the frame and carries the ripple
 * background. Each colour setter rebuilds the whole RippleDrawable from both stored colours, so
 * changing one colour keeps the other.
 */
package com.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A button whose presses ripple in their own colour over the button's colour.
 */
public class RippleButton extends FrameLayout {

    private final TextView buttonView;
    /**
     * Field initialisers run after the super constructor and before the body below, so the first
     * updateBackground call already sees these colours.
     */
    private int buttonColor = Color.rgb(30, 120, 220);
    private int ripplesColor = Color.WHITE;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.WHITE);
        // The inner view takes the touches, so a click listener set on the frame itself would not
        // fire; set it on getButtonView() instead.
        buttonView.setClickable(true);
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateBackground();
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        updateBackground();
    }

    public void setRipplesColor(int color) {
        ripplesColor = color;
        updateBackground();
    }

    private void updateBackground() {
        // A solid ColorDrawable is the content layer, and no mask layer is given.
        buttonView.setBackground(new RippleDrawable(ColorStateList.valueOf(ripplesColor),
                new ColorDrawable(buttonColor), null));
    }
}
