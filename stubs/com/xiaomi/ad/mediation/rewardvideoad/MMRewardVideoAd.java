// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service): a loaded reward video. Shown, it is a plain
// full-screen view over the activity; the "video" ends after VIDEO_MILLIS and earns the reward; its Close
// button before then skips it. Clicking the view is a click on the ad.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMRewardVideoAd {
    public static final long VIDEO_MILLIS = 15000;

    public final MMAdConfig config;
    public RewardVideoAdInteractionListener listener;
    public View view;
    public boolean complete;
    public boolean destroyed;

    MMRewardVideoAd(MMAdConfig config) {
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (destroyed || activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdError(this, new MMAdError(MMAdError.ERROR_NO_CONTAINER, "no activity to show in"));
            }
            return;
        }
        view = StandInAd.adView(activity, "Reward video", "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(MMRewardVideoAd.this);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShown(this);
        }
        StandInAd.MAIN.postDelayed(videoEnd, VIDEO_MILLIS);
    }

    private final Runnable videoEnd = new Runnable() {
        @Override
        public void run() {
            complete = true;
            if (listener != null) {
                listener.onAdVideoComplete(MMRewardVideoAd.this);
                listener.onAdReward(MMRewardVideoAd.this, new MMAdReward(config.rewardName, config.rewardCount));
            }
        }
    };

    void close() {
        StandInAd.MAIN.removeCallbacks(videoEnd);
        StandInAd.remove(view);
        view = null;
        if (listener != null) {
            if (!complete) {
                listener.onAdVideoSkipped(this);
            }
            listener.onAdClosed(this);
        }
    }

    public void destroy() {
        destroyed = true;
        StandInAd.MAIN.removeCallbacks(videoEnd);
        StandInAd.remove(view);
        view = null;
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }
}
