// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service): a loaded native (feed) ad, a plain ad of its
// placement: a title, a description naming the placement, and for its image the app's own placeholder art.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yx.emls.mi.R;

public class MMFeedAd {
    public final String title;
    public final String description;
    public final Bitmap image;

    MMFeedAd(Context context, String placementId) {
        title = "Native ad";
        description = "An ad of placement " + placementId;
        image = BitmapFactory.decodeResource(context.getResources(), R.drawable.lwh);
    }
}
