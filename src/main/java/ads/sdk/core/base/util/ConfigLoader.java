/*
 * Builds a new BannerConfig on each call from the app's resources and display metrics.
 */
package ads.sdk.core.base.util;

import android.app.Application;
import android.util.DisplayMetrics;

import com.yx.emls.mi.R;

/**
 * Reads the banner's settings: the width from the app's resources, the screen's width as the most.
 */
public class ConfigLoader {

    public static BannerConfig getConfig(Application app) {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // Converts pixels to dp and truncates: 1080 px at density 2.75 gives 392.7, which the cast
        // turns into 392.
        return new BannerConfig(app.getResources().getInteger(R.integer.banner_width),
                (int) (metrics.widthPixels / metrics.density));
    }
}
