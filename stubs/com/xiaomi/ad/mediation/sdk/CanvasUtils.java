// Stand-in for a repackaged Lottie renderer's canvas helper (outside code; see BaseLayer.java).
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class CanvasUtils {
    private CanvasUtils() {
    }

    public static int saveLayerCompat(Canvas canvas, RectF rect, Paint paint) {
        return canvas.saveLayer(rect, paint);
    }
}
