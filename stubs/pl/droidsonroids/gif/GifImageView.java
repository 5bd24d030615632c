// Stand-in for android-gif-drawable's GifImageView (a library not served here): an ImageView; a GIF set as its
// image or background shows as the drawable Android makes of it.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * Unlike the library, GIF attributes make no GifDrawable.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
