// Stand-in for a repackaged Lottie renderer's layer base (outside code, a renderer not rebuilt). It makes a pre-comp
// layer or a solid layer from a model, draws a visible layer untransformed, hands progress to its animations and
// matches key paths by layer name. Masks, mattes and transforms are not drawn.
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLayer implements BaseKeyframeAnimation.AnimationListener {

    public final v lottieDrawable;
    public final tg layerModel;
    public final Matrix boundsMatrix = new Matrix();
    public float progress;
    public boolean visible = true;
    public BaseLayer matteLayer;
    public BaseLayer parentLayer;
    private final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    public BaseLayer(v lottieDrawable, tg layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
    }

    /**
     * Only pre-comp and solid models make a layer here, and every other type gives null, unlike
     * Lottie, which also builds shape, image, text and null layers.
     */
    public static BaseLayer create(CompositionLayer compositionLayer, tg layerModel, v drawable,
                                   LottieComposition composition) {
        switch (layerModel.type) {
            case PRE_COMP:
                return new CompositionLayer(drawable, layerModel, layerModel.layers, composition);
            case SOLID:
                return new SolidLayer(drawable, layerModel);
            default:
                return null;
        }
    }

    public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
        animations.add(animation);
    }

    public tg getLayerModel() {
        return layerModel;
    }

    public void setMatteLayer(BaseLayer matteLayer) {
        this.matteLayer = matteLayer;
    }

    public void setParentLayer(BaseLayer parentLayer) {
        this.parentLayer = parentLayer;
    }

    public void setChildrenVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Empty here, unlike Lottie, where a changed animation value invalidates the drawable so the
     * frame is redrawn.
     */
    @Override
    public void onValueChanged() {
    }

    public abstract void drawLayer(Canvas canvas, Matrix matrix, int parentAlpha);

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (visible) {
            drawLayer(canvas, new Matrix(parentMatrix), parentAlpha);
        }
    }

    /**
     * applyParents is ignored and the result is only the parent matrix, unlike Lottie, which also
     * applies the parents' transforms when applyParents is true and then the layer's own
     * transform.
     */
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
        boundsMatrix.set(parentMatrix);
    }

    /**
     * Empty, so a value callback set on a layer changes nothing, unlike Lottie, which passes it to
     * the layer's transform.
     */
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    }

    public void setProgress(float progress) {
        this.progress = progress;
        for (BaseKeyframeAnimation<?, ?> animation : animations) {
            animation.setProgress(progress);
        }
    }

    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }

    public void matchKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        String name = layerModel.r();
        if (!keyPath.matches(name, depth)) {
            return;
        }
        KeyPath path = currentPartialKeyPath.addKey(name);
        if (depth == keyPath.size() - 1) {
            accumulator.add(path);
        } else {
            resolveKeyPath(keyPath, depth + 1, accumulator, path);
        }
    }
}
