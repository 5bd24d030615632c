/*
 * Runs as a WorkManager Worker whose doWork posts a task to the UI thread through UiHandler and
 * reports success at once. The posted task shows a non-cancelable dialog over the top Activity
 * from AppContextHolder, sized to 80% of the screen width. The dialog's button ends the process
 * with System.exit(0).
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.emls.mi.R;

import app.util.Logger2;
import app.util.UiHandler;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

public class ExitDialogWorker extends Worker {

    @NonNull
    @Override
    public Result doWork() {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 189));
        UiHandler.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                // showExitDialog is static and only forwards to showDialog on this worker, with
                // the application context taken from AppContextHolder.
                showExitDialog(ExitDialogWorker.this, AppContextHolder.getInstance().getContext());
            }
        });
        // Success is returned before the dialog appears, because the Runnable runs later on the UI
        // thread.
        return Result.success();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showDialog(Context mContext) {
        Activity activity = AppContextHolder.getInstance().getTopActivity();
        // The dialog is skipped when there is no top Activity or it is finishing or destroyed;
        // isDestroyed needs API 17, hence the JELLY_BEAN_MR1 annotation.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.is4);
        // The layout is inflated from the passed context, while the Dialog itself is built on the
        // Activity.
        View view = LayoutInflater.from(mContext).inflate(R.layout.i1e, null);
        TextView textView = view.findViewById(R.id.p1k);
        textView.setText(mContext.getString(R.string.mv));
        view.findViewById(R.id.kfr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0, 1, 300}).start();
                System.exit(0);

            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // Back presses and outside taps cannot dismiss the dialog, so the button is the way out
        // shown here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // Window attributes are changed after show(); on a display 1080 pixels wide the width
        // becomes (int)(1080 * 0.8) = 864 pixels.
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
    }

    public ExitDialogWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        HexDecryptUtils.decrypt(new byte[]{}, 118);
    }

    public static void showExitDialog(ExitDialogWorker workManager, Context context) {
        workManager.showDialog(context);
    }
}
