/*
 * Connects the AdReporter ad lifecycle to the EventDispatcher singleton, passing most callbacks
 * (load, open, splash, close, timeout clearing) straight through with their arguments unchanged.
 * loadAdSource is the setup path: it starts the dispatcher's SDK for the card's placement id,
 * refreshes the static isAcBackOpen flag from a channel value, then marks and reports the start
 * through AdStatsReporter. checkAD does nothing. onDestroy ends the dispatcher session for
 * VelmeTro's current session id before the superclass tears down.
 */
package com.ads.adapter;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.ChannelInfo;

import app.mediation.banner.EventDispatcher;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.VelmeTro;
import app.ads.nativead.AdInfo;
import ads.sdk.nativead.view.VideoAdView;
import app.ads.core.platform.AdReporter;
import app.sdk.ad.stats.report.AdStatsReporter;
import app.util.Logger2;

public class AdAdapter extends AdReporter {
    public static final String adapterName = Base64DecryptUtils.decrypt(new byte[]{}, 58);
    public final static String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 2);
    /**
     * Static, so one value is shared by every adapter instance; it stays false until loadAdSource
     * runs and is overwritten on each later call.
     */
    public static boolean isAcBackOpen = false;

    @Override
    public String getName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 100);
    }

    @Override
    public void loadAdSource(VideoAdView adCard) {
        EventDispatcher.getInstance().initSdk(adCard.getAdInfo().getPlacementId());
        // The flag is true only when the channel value equals the second string; the comparison is
        // called on the returned value, so that value must not be null.
        isAcBackOpen = ChannelInfo.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 19)).equals(Base64DecryptUtils.decrypt(new byte[]{}, 128));
        // The start is marked before it is reported, so the report comes after the mark.
        AdStatsReporter.markStarted();
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 75));
        AdStatsReporter.reportStarted();
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        return true;
    }

    /**
     * Left empty, so checking an ad has no effect through this adapter.
     */
    @Override
    public void checkAD(AdInfo callback) {
    }

    @Override
    public void loadAD(AdInfo callback) {
        EventDispatcher.getInstance().loadAd(callback);
    }

    @Override
    public void openAD(AdInfo callback, ActivityProvider activityProvider) {
        EventDispatcher.getInstance().handleAdType(callback, activityProvider);
    }

    @Override
    public void openSplash(String showAdArea, String splashAdArea, String carouselWordAd, String isCarouselWordAd) {
        EventDispatcher.getInstance().openSplash(showAdArea, splashAdArea, carouselWordAd, isCarouselWordAd);
    }

    /**
     * This is an overload, not an override: it hands one ad and its splash value to the
     * dispatcher, which either shows it or queues it.
     */
    public void openSplash(AdInfo callback, String splash) {
        EventDispatcher.getInstance().showOrQueue(callback,splash);
    }

    @Override
    public void closeAD(AdInfo callback) {
        EventDispatcher.getInstance().handleAdEvent(callback);
    }

    @Override
    public void clearTimeOutAd(AdInfo callback) {
        // Clearing a timed-out ad is treated by the dispatcher as that ad being closed.
        EventDispatcher.getInstance().onAdClosed(callback);
    }

    @Override
    public void onDestroy() {
        // The session is ended while the adapter is still alive; only then does the superclass
        // teardown run.
        EventDispatcher.getInstance().endSession(VelmeTro.getInstance().getSessionId());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 63));
    }
}
