package app.bridge;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger2;
import app.util.UiHandler;

public class DismissClickListener implements View.OnClickListener {
    public final LoadingScreen loadingScreen;
    public final Context key;
    public final String resumeTask;

    public DismissClickListener(LoadingScreen loadingScreen, Context context, String resumeTask) {
        super();
        this.loadingScreen = loadingScreen;
        this.key = context;
        this.resumeTask = resumeTask;
    }

    @Override
    public void onClick(final View view) {
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 238));
        if (LoadingScreen.getDialog(loadingScreen) != null) {
            LoadingScreen.getDialog(loadingScreen).dismiss();
        }
        if (LoadingScreen.showInto(loadingScreen) != null) {
            LoadingScreen.showInto(loadingScreen).cancel();
        }
        UiHandler.postDelayed(new DelayedActionRunnable(this), 1000L);

    }
}
