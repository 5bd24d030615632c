// Stand-in for a repackaged Lottie renderer's keyframe animation (outside code; see BaseLayer.java): a value at a
// progress, or the value of a callback set on it, telling its listeners when it changes.
package com.xiaomi.ad.mediation.sdk;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    private final List<AnimationListener> listeners = new ArrayList<>();
    protected float progress;
    protected LottieValueCallback<A> valueCallback;

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /**
     * No clamping happens here, unlike Lottie, which first clamps the progress to the keyframes'
     * start and end.
     */
    public void setProgress(float progress) {
        if (progress != this.progress) {
            this.progress = progress;
            notifyListeners();
        }
    }

    public void setValueCallback(LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
        notifyListeners();
    }

    public A getValue() {
        return valueCallback != null ? valueCallback.getValue() : getValueAt(progress);
    }

    protected abstract A getValueAt(float progress);

    private void notifyListeners() {
        for (AnimationListener listener : listeners) {
            listener.onValueChanged();
        }
    }
}
