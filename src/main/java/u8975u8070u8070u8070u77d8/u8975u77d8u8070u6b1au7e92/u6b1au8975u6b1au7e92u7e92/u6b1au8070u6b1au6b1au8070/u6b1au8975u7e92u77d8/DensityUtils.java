/*
 * Converts between dp, pixels and sp using the display metrics of the given context; every dp
 * entry point shares one rounding routine.
 */
package u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8;

import android.content.Context;

/**
 * dp 转像素
 */
public class DensityUtils {

    public static int dp(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dp(context, dp);
    }

    public static int key(Context context, float dp) {
        return dp(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dp(context, dp);
    }

    /** Pixels to sp, the unit TextView.setTextSize takes. */
    public static float toPixels(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
