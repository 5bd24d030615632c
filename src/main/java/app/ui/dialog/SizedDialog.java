/*
 * Dialog that sets its content from a layout, then sizes and centres its window in
 * density-independent units, converting through StartupFlagManager.dpToPx.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.state.StartupFlagManager;

public class SizedDialog extends Dialog {
    public SizedDialog(Context context, float widthDp, float heightDp, int layoutRes, int themeResId) {
        super(context, themeResId);
        setContentView(layoutRes);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is always converted, e.g. 300dp at density 2 becomes 600 px.
        params.width = StartupFlagManager.dpToPx(context, widthDp);
        // Negative heights are layout constants (e.g. WRAP_CONTENT) and are used unchanged.
        if (heightDp < 0) {
            params.height = (int)heightDp;
        } else {
            params.height = StartupFlagManager.dpToPx(context, heightDp);
        }
        params.gravity = Gravity.CENTER;
        // Changes to the copied LayoutParams take effect only once they are written back here.
        window.setAttributes(params);
    }
}
