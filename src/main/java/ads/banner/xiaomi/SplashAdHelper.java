/*
 * Loads and shows Xiaomi mediation banner ads, tracked by each AdInfo's integer position.
 * initConfig caps the configured width; scheduleLoad posts loadBanner after loadDelay; loadBanner
 * builds a bottom-aligned container, configures and loads an MMAdBanner, and hands the first
 * returned ad through showBannerAd to displayBanner. Four per-position maps are shared: bannerAds
 * and containers are filled on each load that finds an activity and emptied by the removal
 * methods; pausedAds holds ads saved by pauseBanner until a later show; triggerIds holds an id
 * from load until show. initConfig should run before loading, since bannerWidth starts at 0.
 */
package ads.banner.xiaomi;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.HashMap;
import java.util.List;

import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import app.ads.nativead.EventReporter;
import app.sdk.ad.stats.report.AdStatsReporter;
import app.util.Logger2;
import ads.sdk.core.base.util.BannerConfig;
import ads.sdk.core.base.util.ConfigLoader;
import app.util.UiHandler;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.DensityUtils;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.ViewUtils;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

/**
 * 功能描述: Xiaomi平台 自定义banner广告工具类
 */
public class SplashAdHelper {
    /**
     * Banner object per position, kept only so the removal methods can drop the reference.
     */
    public SparseArray<MMAdBanner> bannerAds = new SparseArray<>();
    /**
     * Container per position; removal detaches it from its parent view before dropping the entry.
     */
    public SparseArray<FrameLayout> containers = new SparseArray<>();
    /**
     * AdInfo saved by pauseBanner; when any ad is shown, saved entries at the same position are
     * recycled and then the whole array is emptied.
     */
    public SparseArray<AdInfo> pausedAds = new SparseArray<>();
    /**
     * Trigger id per position, set in loadBanner and removed once that position's ad is shown.
     */
    public HashMap<Integer, String> triggerIds = new HashMap<>();
    /**
     * Delay handed to UiHandler.postDelayed by scheduleLoad.
     */
    public int loadDelay = 0;
    /**
     * Width in dp, capped in initConfig and converted to pixels in loadBanner.
     */
    public int bannerWidth;

    /**
     * 配置信息初始化方法，读取banner宽度并限制在最大宽度以内
     *
     * @return 始终为true
     */
    public boolean initConfig(String... strs) {
        // The varargs are not read; the width comes only from the loaded config.
        BannerConfig manager = ConfigLoader.getConfig(AppContextHolder.getInstance().getApplication());
        bannerWidth = manager.getBannerWidth();
        int maxWidth = manager.getMaxBannerWidth();
        // A width of 400 with a maximum of 360 becomes 360; a width at or below the maximum is
        // kept.
        if (bannerWidth > maxWidth) {
            bannerWidth = maxWidth;
        }
        return true;
    }

    /**
     * 加载并显示banner调用方法，需要传入Activity或Fragment提供对象及广告参数信息
     *
     * @param adInfo          广告参数信息
     * @param activityProvider Activity或Fragment提供对象
     */
    public void loadBanner(final AdInfo adInfo, final ActivityProvider activityProvider) {
        Activity activity = activityProvider.getActivity();
        // With no activity nothing is created or stored, so later removal calls for this position
        // find nothing.
        if (activity == null) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 226));
            adInfo.notifyFailed(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 181), "", "");
            return;
        }

        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 54));
        //1、创建MiMo Banner广告配置对象
        MMAdConfig adConfig = new MMAdConfig();
        //创建广告容器并交给提供对象添加，然后设置给adConfig
        final FrameLayout bannerContainer = new FrameLayout(activity);
        // Full width and content height, with bottom-center gravity for the parent layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM|Gravity.CENTER;
        bannerContainer.setLayoutParams(params);
        activityProvider.bindView(bannerContainer, HexDecryptUtils.decrypt(new byte[]{}, 137));
        adConfig.supportDeeplink = true;
        // Image size is requested separately from the view size computed below.
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        adConfig.viewWidth = DensityUtils.dipToPx(activity, bannerWidth);
        // Height keeps a 360:54 ratio with integer math: a 720 px width gives 54*720/360 = 108 px,
        // and 700 px gives 37800/360 = 105, truncated.
        adConfig.viewHeight = 54 * adConfig.viewWidth / 360;
        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerActivity(activity);

        //2、创建MMAdBanner广告对象
        final MMAdBanner bannerAd = new MMAdBanner(activity, adInfo.getAdUnitId());
        //3、执行创建广告方法
        bannerAd.onCreate();
        //4、调用banner广告加载方法
        bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 50) + error.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 135) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 56) + error.errorMessage;
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 177), msg);
                adInfo.notifyFailed(Base64DecryptUtils.decrypt(new byte[]{}, 21), "", "" + error.errorCode, HexDecryptUtils.decrypt(new byte[]{}, 94) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 207) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> banners) {

                adInfo.notifyLoaded();

                // notifyLoaded runs first, and the ad is shown only if the status is still
                // STATUS_LOADING afterwards; any other status is reported as a failure.
                if (adInfo.getLoadStatus() == AdInfo.STATUS_LOADING) {
                    if (banners != null && banners.size() > 0) {
                        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 137));
                        // Only the first banner in the list is shown; any others are ignored.
                        showBannerAd(SplashAdHelper.this, adInfo, banners.get(0));
                    } else {
                        Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 134));
                        adInfo.notifyFailed(HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 230), "", "");
                    }
                } else {
                    adInfo.notifyFailed(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 250), "", "");
                }
            }
        });

        //5、保存广告对象及广告容器，用于之后移除
        bannerAds.put(adInfo.getPosition(), bannerAd);
        // Saved right after load is called, before any callback, so removal works even while the
        // ad is still loading; a later load at the same position overwrites both entries.
        containers.put(adInfo.getPosition(), bannerContainer);

        //记录该点位的触发ID
        if (triggerIds != null) {
            // The field is public, so it is checked for null before use.
            triggerIds.put(adInfo.getPosition(), bannerAd.generateTriggerId());
        }
    }

    /**
     * 显示banner广告
     *
     * @param adInfo 广告参数信息
     * @param bannerMMAd   显示的广告内容
     */
    public final void displayBanner(final AdInfo adInfo, MMBannerAd bannerMMAd) {
        //广告加载成功则开始渲染
        bannerMMAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 224));
                adInfo.notifyClicked();
            }

            @Override
            public void onAdDismissed() {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 254));
                adInfo.notifyClosed();
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMsg) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 211));
                // A render failure is reported both as failed and as closed.
                adInfo.notifyFailed(Base64DecryptUtils.decrypt(new byte[]{}, 50), "", errorCode + "", errorMsg);
                adInfo.notifyClosed();
            }

            @Override
            public void onAdShow() {
                adInfo.notifyShown();
                AdStatsReporter.markShown();
                // The show report is sent only while some trigger id is pending at any position;
                // then this position's id is removed, so a repeat show at the same position
                // reports again only if other ids remain.
                if (getTriggerIds(SplashAdHelper.this) != null && getTriggerIds(SplashAdHelper.this).size() > 0) {
                    AdStatsReporter.reportShow(adInfo);
                    getTriggerIds(SplashAdHelper.this).remove(adInfo.getPosition());
                }

                //暂停与当前显示广告同一点位的已保存广告
                for (int i = 0; i < getPausedAds(SplashAdHelper.this).size(); i++) {
                    int key = getPausedAds(SplashAdHelper.this).keyAt(i);
                    // Iterates by index and key; entries are matched on the AdInfo's own position,
                    // not on the key.
                    AdInfo splashAdInfo = (AdInfo) getPausedAds(SplashAdHelper.this).get(key);
                    if(splashAdInfo.getPosition() == adInfo.getPosition()) {
                        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 196) + key);
                        splashAdInfo.recycle();
                    }
                }
                // Clears every paused entry, including those at other positions that were not
                // recycled.
                getPausedAds(SplashAdHelper.this).clear();
                adInfo.onShowComplete();
            }
        });
    }

    /**
     * 暂停广告：移除所有广告并保存该广告信息
     *
     * @param adInfo 广告参数信息
     */
    public void pauseBanner(AdInfo adInfo) {
        //移除所有广告
        removeAllBanners();
        // A null adInfo still removes every banner but saves nothing.
        if (adInfo != null) {
            //移除自身广告
            if (bannerAds.get(adInfo.getPosition()) != null) {
                bannerAds.remove(adInfo.getPosition());
            }
            //保存暂停 广告 信息
            pausedAds.put(adInfo.getPosition(), adInfo);
            //通知广告已关闭
            adInfo.notifyClosed();
        }
    }

    /**
     * 移除指定的广告,移除 adInfo 对应广告
     *
     * @param adInfo 指定广告
     */
    public void removeBanner(AdInfo adInfo) {
        // Any exception, such as from a null adInfo, is swallowed, which can leave the maps partly
        // updated; triggerIds is not touched.
        try {
            int key = adInfo.getPosition();
            //移除广告对象
            final MMAdBanner bannerResume = bannerAds.get(key);
            if (bannerResume != null) {
                bannerAds.remove(key);
            }
            //移除广告容器
            FrameLayout adsFrameLayout = containers.get(key);
            if (adsFrameLayout != null) {
                ViewUtils.removeFromParent(adsFrameLayout);
                containers.remove(key);
            }
            pausedAds.remove(key);
        } catch (Exception e) {
        }
    }

    /**
     * 移除所有的广告
     */
    public void removeAllBanners() {
        // Walks from the end so removing the current index does not shift entries not yet visited;
        // pausedAds and triggerIds are left as they are.
        for (int i = bannerAds.size() - 1; i >= 0; i--) {
            int key = bannerAds.keyAt(i);
            bannerAds.remove(key);
            FrameLayout adsFrameLayout = containers.get(key);
            if (adsFrameLayout != null) {
                ViewUtils.removeFromParent(adsFrameLayout);
                containers.remove(key);
            }
        }
    }


    /**
     * Returns the live field rather than a copy, so the show callback edits the helper's own map.
     */
    public static HashMap getTriggerIds(SplashAdHelper helper){
        return helper.triggerIds;
    }

    /**
     * Returns the live field as a raw SparseArray, so the show callback casts each value to
     * AdInfo.
     */
    public static SparseArray getPausedAds(SplashAdHelper helper){
        return helper.pausedAds;
    }

    public static void showBannerAd(SplashAdHelper helper, AdInfo adInfo, MMBannerAd bannerMMAd) {
        // Delegates to the instance method so the load callback can display the ad.
        helper.displayBanner(adInfo, bannerMMAd);
    }

    /**
     * 上报 banner 广告
     *
     * @param adInfo 广告参数信息
     */
    public void reportBannerAd(AdInfo adInfo) {
        // Forwards the ad's params to the shared EventReporter; no other method here calls this.
        EventReporter.getInstance().reportWithParams(adInfo.getParams());
    }

    /**
     * 开始延迟加载广告
     *
     * @param adInfo  广告参数信息
     * @param fragment Activity或Fragment提供对象
     */
    public void scheduleLoad(final AdInfo adInfo, final ActivityProvider fragment) {
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 77));
        // The activity is fetched only when the runnable runs, inside loadBanner, so a provider
        // whose activity has gone by then takes the no-activity failure path.
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(adInfo, fragment);
            }
        }, loadDelay);
    }
}
