/*
 * Re-renders the loading screen held by its DismissClickListener, using that listener's context
 * and tag when the runnable runs.
 */
package app.bridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ui.TimeUtils;

public class DelayedActionRunnable implements Runnable {
    public final DismissClickListener listener;

    public DelayedActionRunnable(DismissClickListener dismissClickListener) {
        super();
        listener = dismissClickListener;
    }

    @Override
    public void run() {
        // The value 120 is used twice: once formatted by TimeUtils into the displayed text, and
        // once passed raw as the last renderInto argument.
        LoadingScreen.renderInto(listener.loadingScreen, listener.context, HexDecryptUtils.decrypt(new byte[]{}, 163) + TimeUtils.formatDuration(120) + Base64DecryptUtils.decrypt(new byte[]{}, 240), listener.tag, 120);
    }
}
