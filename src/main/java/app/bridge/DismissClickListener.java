/*
 * On a click, logs the event, dismisses the loading screen's dialog and cancels its timer. A
 * second later it posts a DelayedActionRunnable, which renders the same screen again with the
 * context and tag stored here.
 */
package app.bridge;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger2;
import app.util.UiHandler;

public class DismissClickListener implements View.OnClickListener {
    public final LoadingScreen loadingScreen;
    public final Context context;
    public final String tag;

    public DismissClickListener(LoadingScreen loadingScreen, Context context, String tag) {
        super();
        this.loadingScreen = loadingScreen;
        this.context = context;
        this.tag = tag;
    }

    @Override
    public void onClick(final View view) {
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 238));
        // Both the dialog and the timer are null-checked, so a click that comes before either
        // exists still schedules the re-render.
        if (LoadingScreen.getDialog(loadingScreen) != null) {
            LoadingScreen.getDialog(loadingScreen).dismiss();
        }
        if (LoadingScreen.getTimer(loadingScreen) != null) {
            LoadingScreen.getTimer(loadingScreen).cancel();
        }
        UiHandler.postDelayed(new DelayedActionRunnable(this), 1000L);

    }
}
