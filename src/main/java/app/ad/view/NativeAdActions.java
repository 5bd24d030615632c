/*
 * Declares the actions a native ad view exposes: click handling, close listener, teardown and
 * binding.
 */
package app.ad.view;

import ads.sdk.nativead.view.listener.AdCloseListener;
import app.ads.nativead.ActivityProvider;

public interface NativeAdActions {
    void onClick();

    void setOnCloseListener(AdCloseListener closeListener);

    void destroy();

    void bindAd(ActivityProvider param);
}
