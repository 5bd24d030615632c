// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service): loads a native (feed) ad for a placement.
package com.xiaomi.ad.mediation.feedad;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    public final Application application;
    public final String placementId;

    public MMAdFeed(Application application, String placementId) {
        this.application = application;
        this.placementId = placementId;
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        final MMAdError error = StandInAd.loadError(placementId);
        StandInAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onFeedAdLoadError(error);
                } else {
                    listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(application, placementId)));
                }
            }
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
