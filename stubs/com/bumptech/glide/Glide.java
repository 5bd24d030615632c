// Stand-in for Glide (bumptech's image loader, an AAR not served here). Only the members the app calls:
// with(context).asBitmap().load(url).submit() fetches the url with OkHttp and decodes it on a background
// thread; with(context).load(resId).into(view) shows a drawable resource. No caches, transforms or animation.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
