/*
 * Text view that picks its font size at draw time. onMeasure stores the spec width minus a margin,
 * and onDraw shrinks the current size in proportion when the text is wider than that, clamps it
 * between a minimum and maximum, and only then draws. Defaults are 8dp, 14dp and a 6dp margin, and
 * three custom attributes or the setters can override them. The size picked in one draw is stored
 * with setTextSize, so it is the starting size for the next draw.
 */
package app.ads.core.module.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.emls.mi.R;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.DensityUtils;
import app.util.Logger2;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    /**
     * Pixel width the text may occupy. It is written only by onMeasure and stays 0 until the first
     * measure pass.
     */
    private int availableWidth;

    /**
     * These starting values are overwritten in init by dp-converted defaults.
     */
    private float minTextSize = 4.0F;

    private float maxTextSize = 10.0F;

    private float mMargin = 6.0F;

    public AutoSizeTextView(Context context) {
        // The three-argument constructor already calls init, so init runs twice on this path with
        // the same result.
        this(context, null);
        init(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.minTextSize = DensityUtils.dp2px(context, 8.0F);
        this.maxTextSize = DensityUtils.dp2px(context, 14.0F);
        this.mMargin = DensityUtils.dp2px(context, 6.0F);
        if (attrs != null) {
            // Values are read by index in this array: 0 is the margin, 1 the maximum and 2 the
            // minimum. getDimension returns pixels and falls back to the dp defaults when an
            // attribute is absent.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.tvh, R.attr.oay, R.attr.ftn});
            this.minTextSize = typedArray.getDimension(2, this.minTextSize);
            this.maxTextSize = typedArray.getDimension(1, this.maxTextSize);
            this.mMargin = typedArray.getDimension(0, this.mMargin);
            typedArray.recycle();
        }
    }


    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Sums the width of each character, rounding each one up, so the total can exceed the exact
     * width by up to one pixel per character. Null or empty text gives 0.
     */
    public int measureText(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public float getmMargin() {
        return this.mMargin;
    }

    public float getmMaxTextSize() {
        return this.maxTextSize;
    }

    public float getmMinTextSize() {
        return this.minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Shrink the text to fit the available width, clamped to the min/max sizes
        float textSize = getTextSize();
        float textWidth = measureText(getPaint(), getText().toString());
        int maxWidth = this.availableWidth;
        if (textWidth > maxWidth)
            textSize = maxWidth / (textWidth / textSize);
        if (textSize < this.minTextSize)
            textSize = this.minTextSize;
        // The maximum is applied last, so it wins if the minimum was set above it.
        if (textSize > this.maxTextSize)
            textSize = this.maxTextSize;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 117) + textSize);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 251) + this.maxTextSize);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel values computed above.
        setTextSize(0, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size is used whatever its mode, and the margin is taken from the full width
        // rather than from the padded content width.
        this.availableWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) - this.mMargin);
    }

    public void setmMargin(float mMargin) {
        this.mMargin = mMargin;
    }

    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
