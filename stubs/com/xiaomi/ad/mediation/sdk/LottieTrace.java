// Stand-in for a repackaged Lottie renderer's tracing (outside code; see BaseLayer.java): sections go to the system
// trace.
package com.xiaomi.ad.mediation.sdk;

import android.os.Trace;

public final class LottieTrace {
    private LottieTrace() {
    }

    public static void beginSection(String section) {
        Trace.beginSection(section);
    }

    /**
     * The section name is ignored here, while Lottie, when tracing is on, checks it against the
     * open section.
     */
    public static void endSection(String section) {
        Trace.endSection();
    }
}
