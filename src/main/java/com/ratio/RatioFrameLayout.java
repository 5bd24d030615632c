/*
 * Replaces the parent's measure specs with EXACTLY sizes worked out from one side and the ratio,
 * then lets FrameLayout measure its children against them. The setters store the new value and
 * call requestLayout, so the change takes effect on the next measure pass.
 */
package com.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that keeps width / height at its ratio (0 keeps none). In portrait (1) the width gives the height;
 * in landscape (0) the height gives the width.
 */
public class RatioFrameLayout extends FrameLayout {

    /**
     * Only ratio > 0 is applied, so a negative value also turns the ratio off.
     */
    private float ratio;
    /**
     * Only 0 selects landscape; any other value is treated as portrait.
     */
    private int screenOrientation = 1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // Landscape uses the height only when the parent gave one. With an UNSPECIFIED height
            // it falls through to the width branch. Example: ratio 1.5 and height 400 give width
            // 600.
            if (screenOrientation == 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                // Example: ratio 1.5 and width 300 give height 200. The cast truncates, so width
                // 100 at ratio 3 gives 33. An AT_MOST width becomes EXACTLY, so the frame takes
                // the whole width it is offered.
                int width = MeasureSpec.getSize(widthMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
            }
        }
        // When there is no ratio, or both specs are UNSPECIFIED, the specs pass through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
