// Stand-in for appcompat's AppCompatImageView (an AAR, not served here): a plain ImageView, so layouts can
// name it and code can cast to it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {
    public AppCompatImageView(Context context) {
        super(context);
    }

    /**
     * app:srcCompat and the tint attributes are not read here, unlike appcompat's
     * AppCompatImageView, which applies them.
     */
    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
