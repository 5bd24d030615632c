// Stand-in for a repackaged Lottie renderer's animation driven by a value callback alone (outside code; see
// BaseLayer.java).
package com.xiaomi.ad.mediation.sdk;

public class SimpleValueCallback<A> extends BaseKeyframeAnimation<A, A> {

    public SimpleValueCallback(LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    @Override
    protected A getValueAt(float progress) {
        return valueCallback.getValue();
    }
}
