// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service): loads a reward video for a placement.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdRewardVideo {
    public final Application application;
    public final String placementId;

    public MMAdRewardVideo(Application application, String placementId) {
        this.application = application;
        this.placementId = placementId;
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        final MMAdError error = StandInAd.loadError(placementId);
        StandInAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onRewardVideoAdLoadError(error);
                } else {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
