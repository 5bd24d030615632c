// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service, not part of this project): the plumbing its
// stand-in classes share. An ad loads when the SDK was initialised and the placement id is not empty, and fails
// with an MMAdError otherwise; callbacks come on the main thread, as the SDK's do; a shown ad is a plain view.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public final class StandInAd {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    /** The error a load of this placement ends in, or null when it loads. */
    public static MMAdError loadError(String placementId) {
        if (!MiMoNewSdk.isInitialized()) {
            return new MMAdError(MMAdError.ERROR_NOT_INITIALIZED, "sdk not initialized");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new MMAdError(MMAdError.ERROR_INVALID_PLACEMENT, "invalid placement id");
        }
        return null;
    }

    /** A plain ad: a dark panel with a label, clickable as the ad, and one worded button. */
    public static FrameLayout adView(Context context, String label, String button,
                                     View.OnClickListener onAd, View.OnClickListener onButton) {
        FrameLayout panel = new FrameLayout(context);
        panel.setBackgroundColor(Color.rgb(40, 50, 90));
        panel.setOnClickListener(onAd);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        panel.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(button);
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.rgb(240, 170, 50));
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(onButton);
        panel.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return panel;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
