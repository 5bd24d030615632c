/*
 * Builds two chained confirmation dialogs. The first one's positive button opens the second rather
 * than acting itself. The second shows the version from AppConfig and, if confirmed, clears
 * caches, runs a command containing the app's package name, finishes the activity and ends the
 * process. A dp-to-pixel helper sits alongside them.
 */
package app.ads.core.module.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.emls.mi.R;

import java.io.IOException;

import app.util.CacheCleaner;

public class DialogUtils {
    /**
     * Adds 0.5 before the int cast so positive values round to nearest. For example, 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    public static void showExitDialog(Activity activity) {
        // The second argument is a numeric platform theme constant passed in place of a style
        // resource, and the restart dialog uses the same value.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4);
        builder.setTitle(activity.getResources().getString(R.string.wz8));
        builder.setMessage(activity.getResources().getString(R.string.rex));
        // Confirming only chains to the restart dialog. Cancelling just dismisses and leaves the
        // activity running.
        DialogInterface.OnClickListener confirmListener = (dialog, which) -> DialogUtils.showRestartDialog(activity);
        builder.setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 40), confirmListener);
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> dialog.dismiss();
        builder.setNegativeButton(Base64DecryptUtils.decrypt(new byte[]{}, 151), cancelListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showRestartDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4);
        builder.setTitle(activity.getResources().getString(R.string.wa3));
        // The resource text is used as a format pattern, filled with the version wrapped between
        // two strings returned by the decrypt helpers, and then parsed as HTML.
        builder.setMessage(Html.fromHtml(String.format(activity.getResources().getString(R.string.e5c),
                HexDecryptUtils.decrypt(new byte[]{}, 95) + AppConfig.getInstance().getVersion()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 4))));
        // Screen height is read before the dialog is shown so the window can be sized from it
        // afterwards.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        // Clears cached data, runs a command for this package and terminates the process
        DialogInterface.OnClickListener confirmListener = (dialog, which) -> {
            dialog.dismiss();
            CacheCleaner.clearAll(activity.getApplicationContext());

            // An IOException from exec is only printed, and the activity still finishes and the
            // process still exits.
            try {
                Runtime.getRuntime().exec(HexDecryptUtils.decrypt(new byte[]{}, 226) + activity.getPackageName());
            } catch (IOException e) {
                e.printStackTrace();
            }

            activity.finish();
            // System.exit ends the whole process, so nothing after this listener runs.
            System.exit(0);
        };
        builder.setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{}, 206), confirmListener);
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> dialog.dismiss();
        builder.setNegativeButton(Base64DecryptUtils.decrypt(new byte[]{}, 96), cancelListener);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The window layout is set after show(). A width of -1 is MATCH_PARENT, and the height is
        // a quarter of the screen, so a 2400 px tall display gives 600 px.
        dialog.getWindow().setLayout(-1, heightPixels / 4);
    }
}
