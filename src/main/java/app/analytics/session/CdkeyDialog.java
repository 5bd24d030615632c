/*
 * Dialog that collects a code typed by the user and hands it to a CdkeyListener. onCreate builds
 * the view, then sizes the window; the confirm button checks the input before calling the
 * listener, and the close button dismisses.
 */
package app.analytics.session;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.yx.emls.mi.R;

public class CdkeyDialog extends Dialog implements View.OnClickListener {

    public CdkeyListener listener;
    public ImageView closeButton;
    public EditText codeInput;
    public ImageView confirmButton;
    public LayoutInflater inflater;

    public CdkeyDialog(@NonNull Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void onClick(View view) {
        // Every click first fades the tapped view in from transparent over 300 ms, whichever
        // button it was.
        ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f})
                .setDuration(300L).start();

        if (view.getId() == R.id.in_) {
            CharSequence code = codeInput.getText().toString();
            // Empty text shows a toast and stops; whitespace-only text is not empty here and is
            // passed on as typed.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 138), Toast.LENGTH_SHORT).show();
                return;
            }
            // Without a listener the code is read but delivered nowhere, and the dialog stays open
            // in either case.
            if (listener != null) {
                listener.startUseCDKey(code.toString());
            }
        } else if (view.getId() == R.id.oag) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before the window is sized; setWidthRatio then applies 90% of the
        // screen width.
        initViews();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public void initViews() {
        Context context = getContext();
        String packageName = context.getPackageName();

        inflater = (LayoutInflater) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 52));

        // Inflating with a null parent drops the layout's own root parameters, so the window
        // attributes set in setWidthRatio decide the size.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.k6b, null);

        closeButton = root.findViewById(R.id.oag);
        codeInput = root.findViewById(R.id.rbs);
        confirmButton = root.findViewById(R.id.in_);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setContentView(root);
        // A transparent window background lets only the inflated layout's drawing show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(CdkeyListener listener) {
        this.listener = listener;
    }

    public void setWidthRatio(float widthRatio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        double screenWidth = metrics.widthPixels;

        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is a fraction of the display width in pixels, truncated: a 1080 px wide screen at
        // 0.9 gives 972, while height follows the content.
        params.width = (int) (screenWidth * widthRatio);

        window.setAttributes(params);
    }

    public interface CdkeyListener {
        void startUseCDKey(String key);
    }
}
