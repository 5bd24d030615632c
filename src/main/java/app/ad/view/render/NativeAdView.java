/*
 * Makes the given media view visible; the view must not be null.
 */
package app.ad.view.render;

import android.view.View;

/**
 * Readies the ad network's media view once it is placed in an ad view.
 */
public class NativeAdView {

    public static void bindAd(View mediaView) {
        mediaView.setVisibility(View.VISIBLE);
    }
}
