package com.ads.adapter;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.ChannelInfo;

import adsdk.ads.handler.AdActionHandler;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.VelmeTro;
import app.ads.core.platform.AdRequest;
import app.ads.core.platform.AdCard;
import app.ads.core.platform.AdReporter;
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
    public void checkAD(AdRequest callback) {
    }

    @Override
    public void loadAD(AdRequest callback) {
        AdActionHandler.key().load(callback);
    }

    @Override
    public void openAD(AdRequest callback, ActivityProvider activityProvider) {
        AdActionHandler.key().resumeHandled(callback, activityProvider);
    }

    @Override
    public void openSplash(String showAdArea, String splashAdArea, String carouselWordAd, String isCarouselWordAd) {
        AdActionHandler.key().adjustLayout(showAdArea, splashAdArea, carouselWordAd, isCarouselWordAd);
    }

    public void openSplash(AdRequest callback, String splash) {
        AdActionHandler.key().buildView(callback,splash);
    }

    @Override
    public void closeAD(AdRequest callback) {
        AdActionHandler.key().close(callback);
    }

    @Override
    public void clearTimeOutAd(AdRequest callback) {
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
