// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service): loads a banner for a placement.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.Collections;
import java.util.UUID;

public class MMAdBanner {
    public final Activity activity;
    public final String placementId;
    public boolean created;

    public MMAdBanner(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void onCreate() {
        created = true;
    }

    public String generateTriggerId() {
        return UUID.randomUUID().toString();
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        final MMAdError error = StandInAd.loadError(placementId);
        StandInAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                } else {
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
                }
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(java.util.List<MMBannerAd> banners);
    }
}
