// Stand-in for a repackaged Lottie renderer's value callback (outside code; see BaseLayer.java): a fixed value.
package com.xiaomi.ad.mediation.sdk;

public class LottieValueCallback<T> {
    private final T value;

    public LottieValueCallback(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
