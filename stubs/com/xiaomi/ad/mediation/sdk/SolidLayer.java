// Stand-in for a repackaged Lottie renderer's solid layer (outside code; see BaseLayer.java): a rectangle of the
// model's size in its colour.
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

public class SolidLayer extends BaseLayer {
    private final Paint paint = new Paint();
    private final RectF rect = new RectF();

    public SolidLayer(v lottieDrawable, tg layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix matrix, int parentAlpha) {
        paint.setColor(layerModel.solidColor);
        // Only the colour's alpha and parentAlpha set the paint alpha here, so a colour alpha of
        // 128 at parentAlpha 255 gives 128, while Lottie also scales it by the layer's opacity.
        paint.setAlpha(Color.alpha(layerModel.solidColor) * parentAlpha / 255);
        rect.set(0, 0, layerModel.q(), layerModel.x());
        matrix.mapRect(rect);
        canvas.drawRect(rect, paint);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        outBounds.set(0, 0, layerModel.q(), layerModel.x());
        boundsMatrix.mapRect(outBounds);
    }
}
