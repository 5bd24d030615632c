// Stand-in for a repackaged Lottie layer model (outside code, a renderer not rebuilt): a pre-comp holding its layers,
// or a solid colour rectangle.
package com.bytedance.adsdk.lottie.d.d;

import com.xiaomi.ad.mediation.sdk.AnimatableFloatValue;
import com.xiaomi.ad.mediation.sdk.LottieComposition;

import java.util.ArrayList;
import java.util.List;

public class tg {
    /**
     * Lottie's layer types also include image, null, shape, text and unknown ones; this stub knows
     * only pre-comps and solids.
     */
    public enum LayerType {PRE_COMP, SOLID}

    public enum MatteType {NONE, ADD, INVERT}

    public final LottieComposition composition;
    public final LayerType type;
    public long id;
    public long parentId = -1;
    public String name = "";
    public MatteType matteType = MatteType.NONE;
    public float width;
    public float height;
    public int solidColor;
    public AnimatableFloatValue timeRemap;
    public float startProgress;
    public float timeStretch = 1f;
    public List<tg> layers = new ArrayList<>();

    public tg(LottieComposition composition, LayerType type) {
        this.composition = composition;
        this.type = type;
    }

    public AnimatableFloatValue m() {
        return timeRemap;
    }

    public long h() {
        return id;
    }

    public long b() {
        return parentId;
    }

    public MatteType v() {
        return matteType;
    }

    public float q() {
        return width;
    }

    public float x() {
        return height;
    }

    public String r() {
        return name;
    }

    public LottieComposition f() {
        return composition;
    }

    public float d() {
        return startProgress;
    }

    public float a() {
        return timeStretch;
    }
}
