/*
 * Draws a group of child animation layers as a single layer. The constructor builds the children
 * from layerModels in reverse order, pairs each ADD or INVERT layer with the model just before it
 * as its matte, and then links parents by id through a LongSparseArray. Drawing, bounds, progress,
 * visibility and key-path lookup are all forwarded to childLayers, and timeRemap, when present,
 * converts this layer's progress into the progress given to the children.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.bytedance.component.sdk.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {

  /**
   * Kept in layerModels order, minus matte layers. Drawing walks the list backwards, so index 0 is
   * painted last and ends up on top.
   */
  public final List<BaseLayer> childLayers;
  /**
   * Scratch rect reused by getBounds to avoid allocating on every call.
   */
  public final RectF tempBounds;
  /**
   * This layer's own rectangle mapped into canvas space, recomputed at each drawLayer.
   */
  public final RectF clipBounds;
  public final Paint layerPaint;
  /**
   * Null unless the model has a time remap or a TIME_REMAP callback has been added.
   */
  public BaseKeyframeAnimation<Float, Float> timeRemap;
  public boolean clipEnabled;

  public CompositionLayer(com.bytedance.adsdk.lottie.v lottieDrawable, com.bytedance.adsdk.lottie.d.d.tg layerModel,
      List<com.bytedance.adsdk.lottie.d.d.tg> layerModels, LottieComposition composition) {
    super(lottieDrawable, layerModel);
    this.childLayers = new ArrayList<>();
    this.tempBounds = new RectF();
    this.clipBounds = new RectF();
    this.layerPaint = new Paint();
    this.clipEnabled = true;

    AnimatableFloatValue timeRemapValue = layerModel.m();
    if(timeRemapValue == null) {
      this.timeRemap = null;
    }
    else {
      BaseKeyframeAnimation<Float, Float> keyframeAnimation = timeRemapValue.createAnimation();
      this.timeRemap = keyframeAnimation;
      // Registering the animation and listening to it lets time-remap changes reach this layer.
      this.addAnimation(keyframeAnimation);
      this.timeRemap.addUpdateListener(this);
    }

    // Keyed by each child model's h() value, with capacity taken from the composition's layer
    // count.
    LongSparseArray<BaseLayer> layersMap = new LongSparseArray<>(composition.getLayers().size());
    BaseLayer lastLayer = null;
    for(int index = layerModels.size() - 1; index >= 0; --index) {
      com.bytedance.adsdk.lottie.d.d.tg childModel = layerModels.get(index);
      BaseLayer childLayer = BaseLayer.create(this, childModel, lottieDrawable, composition);
      // A null result from BaseLayer.create is skipped entirely and does not consume a pending
      // matte slot.
      if(childLayer != null) {
        // Every created layer goes into the map, matte layers included, so the parent pass below
        // can find them.
        layersMap.put(childLayer.getLayerModel().h(), childLayer);
        // The layer taken as a matte is not added to childLayers, and clearing lastLayer limits
        // each ADD or INVERT layer to one matte. For models [A, B(ADD)], B is added first, then A
        // becomes B's matte, leaving childLayers as [B].
        if(lastLayer != null) {
          lastLayer.setMatteLayer(childLayer);
          lastLayer = null;
        }
        else {
          this.childLayers.add(0, childLayer);
          // the next layer down becomes the matte of this one
          switch(childModel.v()) {
            case ADD:
            case INVERT: {
              lastLayer = childLayer;
              break;
            }
            default:
              break;
          }
        }
      }
    }

    // Runs only after all children exist, so a parent may sit anywhere in the list. A b() value
    // with no matching layer leaves that child without a parent.
    for(int index = 0; index < layersMap.size(); ++index) {
      BaseLayer layer = layersMap.get(layersMap.keyAt(index));
      if(layer != null) {
        BaseLayer parentLayer = layersMap.get(layer.getLayerModel().b());
        if(parentLayer != null) {
          layer.setParentLayer(parentLayer);
        }
      }
    }
  }

  @Override  // com.xiaomi.ad.mediation.sdk.BaseLayer
  public void setChildrenVisible(boolean isVisible) {
    super.setChildrenVisible(isVisible);
    for(BaseLayer baseLayer : this.childLayers) {
      baseLayer.setChildrenVisible(isVisible);
    }
  }

  public void setClipEnabled(boolean enable) {
    this.clipEnabled = enable;
  }

  @Override  // com.xiaomi.ad.mediation.sdk.BaseLayer
  public void drawLayer(Canvas canvas, Matrix matrix, int parentAlpha) {
    LottieTrace.beginSection(Base64DecryptUtils.decrypt(new byte[]{}, 139));
    // The clip rectangle comes from the model's q() by x() size, transformed by the current
    // matrix.
    this.clipBounds.set(0.0f, 0.0f, layerModel.q(), layerModel.x());
    matrix.mapRect(this.clipBounds);
    boolean hasTranslucency = false;
    // An offscreen layer is used only when lottieDrawable.l() is true, there is more than one
    // child and the alpha is not fully opaque. Applying alpha once to the combined result keeps
    // overlapping children from showing through each other, while a single child can take the
    // alpha directly.
    if(lottieDrawable.l() && this.childLayers.size() > 1 && parentAlpha != 0xFF) {
      hasTranslucency = true;
    }

    if(hasTranslucency) {
      this.layerPaint.setAlpha(parentAlpha);
      CanvasUtils.saveLayerCompat(canvas, this.clipBounds, this.layerPaint);
    }
    else {
      canvas.save();
    }

    if(hasTranslucency) {
      // The saveLayer paint already carries the alpha, so the children draw fully opaque to avoid
      // applying it twice.
      parentAlpha = 0xFF;
    }

    for(int index = this.childLayers.size() - 1; index >= 0; --index) {
      boolean isClipped = false;
      // With clipping turned off, clipping is skipped only when this layer's name equals the
      // decoded string; any other name is still clipped.
      if(!this.clipEnabled) {
        String layerName = layerModel.r();
        if(Base64DecryptUtils.decrypt(new byte[]{}, 116).equals(layerName)) {
          isClipped = true;
        }
      }

      boolean shouldDraw = true;
      if(!isClipped && !this.clipBounds.isEmpty()) {
        // clipRect returns false when the resulting clip is empty, and that child is then not
        // drawn.
        shouldDraw = canvas.clipRect(this.clipBounds);
      }

      if(shouldDraw) {
        this.childLayers.get(index).draw(canvas, matrix, parentAlpha);
      }
    }

    // Balances either the save or the saveLayerCompat call made above.
    canvas.restore();
    LottieTrace.endSection(Base64DecryptUtils.decrypt(new byte[]{}, 105));
  }

  @Override  // com.xiaomi.ad.mediation.sdk.BaseLayer
  public void getBounds(RectF outBounds, Matrix matrix, boolean parentMatrix) {
    super.getBounds(outBounds, matrix, parentMatrix);
    // Each child's bounds start from an empty rect, are computed with the base class boundsMatrix,
    // and are then unioned into outBounds.
    for(int index = this.childLayers.size() - 1; index >= 0; --index) {
      this.tempBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
      this.childLayers.get(index).getBounds(this.tempBounds, this.boundsMatrix, true);
      outBounds.union(this.tempBounds);
    }
  }

  @Override  // com.xiaomi.ad.mediation.sdk.BaseLayer
  public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    if(property == LottieProperty.TIME_REMAP) {
      // A null callback clears the callback on the existing time-remap animation and returns. A
      // non-null one replaces timeRemap with a SimpleValueCallback animation that is registered
      // the same way as in the constructor.
      if(callback == null) {
        BaseKeyframeAnimation<Float, Float> keyframeAnimation = this.timeRemap;
        if(keyframeAnimation != null) {
          keyframeAnimation.setValueCallback(null);
          return;
        }
      }
      else {
        this.timeRemap = new SimpleValueCallback<>((LottieValueCallback<Float>) callback);
        this.timeRemap.addUpdateListener(this);
        this.addAnimation(this.timeRemap);
      }
    }
  }

  @Override  // com.xiaomi.ad.mediation.sdk.BaseLayer
  public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
    super.setProgress(progress);
    if(this.timeRemap != null) {
      // Remapped progress is (timeRemap value × f().i() − f().j()) / (w().b() + 0.01); the added
      // 0.01 keeps the divisor non-zero. For example, a value of 2, i() = 30, j() = 0 and b() =
      // 119.99 give 60 / 120 = 0.5.
      float durationFrames = lottieDrawable.w().b() + 0.01f;
      float startFrame = layerModel.f().j();
      progress = (this.timeRemap.getValue().floatValue() * layerModel.f().i() - startFrame) / durationFrames;
    }
    if(this.timeRemap == null) {
      // Without a remap, progress is shifted by the model's d() instead.
      progress -= layerModel.d();
    }
    // Divides by a() when it is non-zero, unless the layer's name matches the decoded string. For
    // example, progress 0.6 with d() = 0.1 and a() = 2 gives (0.6 − 0.1) / 2 = 0.25.
    if(layerModel.a() != 0.0f) {
      String layerName = layerModel.r();
      if(!Base64DecryptUtils.decrypt(new byte[]{}, 233).equals(layerName)) {
        progress /= layerModel.a();
      }
    }

    for(int index = this.childLayers.size() - 1; index >= 0; --index) {
      this.childLayers.get(index).setProgress(progress);
    }
  }

  @Override  // com.xiaomi.ad.mediation.sdk.BaseLayer
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    // Only forwards the lookup to each child's matchKeyPath, in list order.
    for(int index = 0; index < this.childLayers.size(); ++index) {
      this.childLayers.get(index).matchKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
  }
}

/*
com.xiaomi.ad.mediation.sdk.CompositionLayer
 */
