/*
 * Adds no behaviour to VideoAdView and only passes the AdInfo through to the parent constructor.
 */
package ads.sdk.nativead.view;

import app.ads.nativead.AdInfo;

/**
 * A native ad under the name the ad controller keeps it by; the data is VideoAdView's.
 */
public class AdViewBase extends VideoAdView {

    public AdViewBase(AdInfo adInfo) {
        super(adInfo);
    }
}
