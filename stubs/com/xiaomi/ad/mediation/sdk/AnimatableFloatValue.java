// Stand-in for a repackaged Lottie renderer's animatable float (outside code; see BaseLayer.java): a value going
// linearly from start to end over the progress.
package com.xiaomi.ad.mediation.sdk;

public class AnimatableFloatValue {
    private final float start;
    private final float end;

    public AnimatableFloatValue(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new BaseKeyframeAnimation<Float, Float>() {
            @Override
            protected Float getValueAt(float progress) {
                return start + (end - start) * progress;
            }
        };
    }
}
