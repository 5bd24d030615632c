package com.ads.adapter;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.ChannelInfo;

import adsdk.ads.handler.AdActionHandler;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.VelmeTro;
import adsdk.core.ads.base.AdCallback2;
import adsdk.core.ads.base.AdCard;
import adsdk.core.ads.base.AdReporter;
import ad.stats.report.AdSettings;
import app.util.Logger2;

public class AdAdapter extends AdReporter {
    public static final String adapterName = Base64DecryptUtils.decrypt(new byte[]{}, 58);
    public final static String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 2);
    public static boolean isAcBackOpen = false;

    @Override
    public String getName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 100);
    }

    @Override
    public void loadAdSource(AdCard adCard) {
        AdActionHandler.key().logTag(adCard.resumeTask());
        isAcBackOpen = ChannelInfo.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 19)).equals(Base64DecryptUtils.decrypt(new byte[]{}, 128));
        AdSettings.key();
        Logger2.key(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 75));
        AdSettings.mode();
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        return true;
    }

    @Override
    public void checkAD(AdCallback2 callback) {
    }

    @Override
    public void loadAD(AdCallback2 callback) {
        AdActionHandler.key().load(callback);
    }

    @Override
    public void openAD(AdCallback2 callback, ActivityProvider activityProvider) {
        AdActionHandler.key().resumeHandled(callback, activityProvider);
    }

    @Override
    public void openSplash(String showAdArea, String splashAdArea, String carouselWordAd, String isCarouselWordAd) {
        AdActionHandler.key().adjustLayout(showAdArea, splashAdArea, carouselWordAd, isCarouselWordAd);
    }

    public void openSplash(AdCallback2 callback, String splash) {
        AdActionHandler.key().buildView(callback,splash);
    }

    @Override
    public void closeAD(AdCallback2 callback) {
        AdActionHandler.key().close(callback);
    }

    @Override
    public void clearTimeOutAd(AdCallback2 callback) {
        AdActionHandler.key().mode(callback);
    }

    @Override
    public void onDestroy() {
        AdActionHandler.key().getAdType(VelmeTro.getInstance().getSessionId());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.resumeTask(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 63));
    }
}
