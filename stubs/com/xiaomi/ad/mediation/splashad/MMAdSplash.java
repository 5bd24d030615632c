// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service): a splash ad. Loaded, it shows at once as a
// plain view in the config's splash container for SHOW_MILLIS, then is dismissed; its Skip button ends it early.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdSplash {
    public static final long SHOW_MILLIS = 5000;

    public final Activity activity;
    public final String placementId;
    public View view;

    public MMAdSplash(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError loadError = StandInAd.loadError(placementId);
        if (loadError == null && config.container == null) {
            loadError = new MMAdError(MMAdError.ERROR_NO_CONTAINER, "no splash container");
        }
        final MMAdError error = loadError;
        StandInAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                show(config.container, listener);
            }
        });
    }

    private void show(ViewGroup container, final SplashAdInteractionListener listener) {
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                StandInAd.remove(view);
                listener.onAdDismissed();
            }
        };
        view = StandInAd.adView(container.getContext(), "Splash ad", "Skip", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandInAd.MAIN.removeCallbacks(dismiss);
                StandInAd.remove(view);
                listener.onAdSkip();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        StandInAd.MAIN.postDelayed(dismiss, SHOW_MILLIS);
    }

    public interface SplashAdInteractionListener {
        void onAdDismissed();

        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
