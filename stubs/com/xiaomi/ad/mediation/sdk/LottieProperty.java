// Stand-in for a repackaged Lottie renderer's property keys (outside code; see BaseLayer.java), compared by identity.
package com.xiaomi.ad.mediation.sdk;

public final class LottieProperty {
    public static final Float TIME_REMAP = 11f;

    private LottieProperty() {
    }
}
