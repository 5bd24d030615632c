// Stand-in for a repackaged Lottie renderer's composition (outside code; see BaseLayer.java): its size, frames and
// top layers.
package com.xiaomi.ad.mediation.sdk;

import com.bytedance.adsdk.lottie.d.d.tg;

import java.util.ArrayList;
import java.util.List;

public class LottieComposition {
    public final float width;
    public final float height;
    private final float startFrame;
    private final float endFrame;
    private final float frameRate;
    private final List<tg> layers = new ArrayList<>();

    public LottieComposition(float width, float height, float startFrame, float endFrame, float frameRate) {
        this.width = width;
        this.height = height;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
    }

    public List<tg> getLayers() {
        return layers;
    }

    /** duration in frames */
    public float b() {
        return endFrame - startFrame;
    }

    /** frame rate */
    public float i() {
        return frameRate;
    }

    /** start frame */
    public float j() {
        return startFrame;
    }
}
