/*
 * Shows one native splash ad in an activity of its own and closes the activity when the ad closes.
 * onCreate reads an int ad id from the launching intent. It looks the id up through the VelmeTro
 * singleton to get an AdInfo and then an AdViewBase, and wraps that view in a SplashAdView. The
 * activity is also the view's ActivityProvider: bindAd receives this activity, and any view passed
 * to bindView is stacked into the root frame.
 */
package com.fchfoc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ads.sdk.nativead.view.AdViewBase;
import ads.sdk.nativead.view.listener.AdCloseListener;
import app.ad.view2.SplashAdView;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import app.ads.nativead.VelmeTro;

/**
 * A screen of its own for a native splash ad: the ad of the id it is started with, shown until it closes.
 */
public class SplashAdActivity extends Activity implements ActivityProvider {

    public FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame is created and set as content before bindAd runs, because bindView adds into
        // it.
        root = new FrameLayout(this);
        setContentView(root);
        // the extra the native-ad controller puts the ad id under
        int adId = getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 164), -1);
        AdInfo adInfo = VelmeTro.getInstance().getAdInfoById(adId);
        AdViewBase nativeAd = adInfo == null ? null : VelmeTro.getInstance().getAdViewBase(adInfo);
        // A null AdInfo and a null view both end here: the activity finishes at once, before any
        // close listener is set.
        if (nativeAd == null) {
            finish();
            return;
        }
        SplashAdView splashAdView = new SplashAdView(this, nativeAd);
        splashAdView.setOnCloseListener(new AdCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        splashAdView.bindAd(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void bindView(View view, String adId) {
        // The adId argument is ignored, so every bound view is added on top of the earlier ones in
        // the same frame.
        root.addView(view);
    }
}
