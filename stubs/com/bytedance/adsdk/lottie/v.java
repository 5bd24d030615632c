// Stand-in for a repackaged Lottie renderer's drawable (outside code, a renderer not rebuilt). It holds a composition,
// builds the root pre-comp layer over the composition's layers, draws it and hands progress to it.
package com.bytedance.adsdk.lottie;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.xiaomi.ad.mediation.sdk.CompositionLayer;
import com.xiaomi.ad.mediation.sdk.LottieComposition;

public class v {
    private final LottieComposition composition;
    private CompositionLayer compositionLayer;
    /** whether a layer's opacity is applied to its pre-comp as a whole */
    public boolean applyOpacityToLayers;

    public v(LottieComposition composition) {
        this.composition = composition;
    }

    public boolean l() {
        return applyOpacityToLayers;
    }

    public LottieComposition w() {
        return composition;
    }

    public CompositionLayer getCompositionLayer() {
        if (compositionLayer == null) {
            tg root = new tg(composition, tg.LayerType.PRE_COMP);
            root.id = -1;
            root.width = composition.width;
            root.height = composition.height;
            root.layers = composition.getLayers();
            compositionLayer = new CompositionLayer(this, root, composition.getLayers(), composition);
        }
        return compositionLayer;
    }

    public void setProgress(float progress) {
        getCompositionLayer().setProgress(progress);
    }

    public void draw(Canvas canvas) {
        getCompositionLayer().draw(canvas, new Matrix(), 255);
    }
}
