// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service): a loaded banner. Shown, it is a plain view
// of the config's size in its banner container; its Close button dismisses it.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAd;

public class MMBannerAd {
    public final MMAdConfig config;
    public View view;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.container;
        if (container == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        view = StandInAd.adView(container.getContext(), "Banner ad", "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandInAd.remove(view);
                listener.onAdDismissed();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(
                config.viewWidth > 0 ? config.viewWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                config.viewHeight > 0 ? config.viewHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String errorMsg);

        void onAdShow();
    }
}
