/*
 * Routes ad requests from two callers, the host's type-string calls and the game's AdType calls,
 * to one of several format handlers chosen by comparing the ad's type with fixed strings. Work
 * asked for before the MiMo SDK is initialized is parked in queuedAds (ads to route) and
 * pendingAds (ads to load). initAndLoad then starts a single SDK init, and its success callback
 * drains both maps. Native-family loads go through loadNative, which fills the shared VelmeTro
 * registry before the controller is given the data. Game ads are built once per AdType, cached in
 * gameAds, and reused by load, isReady and show.
 */
package app.mediation.banner;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.channel.ChannelInfo;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ads.GameAdHelper;
import ads.core.AdProvider;
import ads.core.AdType;

import ads.banner.MiMoInitBridge;
import ads.banner.MiMoSdkInitializer;
import ads.banner.xiaomi.SplashAdHelper;
import ads.sdk.nativead.view.AdViewBase;
import ads.sdk.nativead.view.controller.NativeAdController;
import app.adapter.reward.AdCard;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import app.ads.nativead.AdResultType;
import app.ads.nativead.ImageClickManager;
import app.ads.nativead.ReportPayload;
import app.ads.nativead.VelmeTro;
import app.base.util.BitmapLoader;
import app.util.Logger2;

/**
 * Each NativeAdController field is a separate instance, so ads of different type families keep
 * their loaded data apart. The AdProvider methods here share that state with the string-typed
 * entry points.
 */
public class EventDispatcher implements AdProvider {

    public NativeAdController nativeController;
    public MiMoInitBridge splashBridge;
    public AdCard rewardVideo;
    public NativeAdController interstitialController;
    /**
     * Set on the first getInstance call and returned on every later call.
     */
    public static EventDispatcher instance;

    public NativeAdController closeListener;
    public SplashAdHelper splashHelper;

    /**
     * True from the start of an SDK init until its success callback runs; while it is true,
     * initAndLoad starts no second init.
     */
    public boolean loading;
    // Ads to show once the SDK is ready, each with the action it was asked with
    public Map<AdInfo, String> queuedAds = new LinkedHashMap<>();
    // Ads requested before the SDK finished initializing, keyed by ad id
    public Map<String, AdInfo> pendingAds = new HashMap<>();

    /**
     * Creates one handler per format and runs each one's setup call.
     */
    public EventDispatcher() {
        splashHelper = new SplashAdHelper();
        splashHelper.initConfig();

        closeListener = new NativeAdController();

        nativeController = new NativeAdController();

        splashBridge = new MiMoInitBridge();
        splashBridge.checkSupported();

        rewardVideo = new AdCard();
        rewardVideo.isEnabled();

        interstitialController = new NativeAdController();
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /**
     * Chooses a handler with an if/else chain on the type string, so only the first match acts and
     * an unmatched type does nothing. Four type strings share nativeController and two share
     * interstitialController, which also log the type, id and label first. The type must not be
     * null, since equals is called on it.
     */
    public void handleAdType(AdInfo adInfo, ActivityProvider listener) {
        String type = adInfo.getAdType();
        if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 153))
                || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 195))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 82))) {
            nativeController.dispatchNativeAd(adInfo, listener);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
            splashHelper.loadBanner(adInfo, listener);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
            String click = HexDecryptUtils.decrypt(new byte[]{}, 240) + type + Base64DecryptUtils.decrypt(new byte[]{}, 90) + adInfo.getId()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 165) + adInfo.getLabel();
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 57), click);
            interstitialController.dispatchNativeAd(adInfo, listener);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
            splashBridge.initializeWithConfig(adInfo, listener);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 61))) {
            String click2 = HexDecryptUtils.decrypt(new byte[]{}, 227) + type + Base64DecryptUtils.decrypt(new byte[]{}, 114) + adInfo.getId()
                    + HexDecryptUtils.decrypt(new byte[]{}, 168) + adInfo.getLabel();
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 225), click2);
            rewardVideo.showAd(adInfo, listener);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 167))) {
            closeListener.dispatchNativeAd(adInfo, listener);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 42))) {
            String click3 = Base64DecryptUtils.decrypt(new byte[]{}, 76) + type + Base64DecryptUtils.decrypt(new byte[]{}, 244)
                    + adInfo.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 193)
                    + adInfo.getLabel();
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 33), click3);
            interstitialController.dispatchNativeAd(adInfo, listener);
        }
    }

    /**
     * Before init, the ad is parked and its placement id is used as the init argument; init's
     * callback later routes it. A second put of an ad already queued replaces its action under
     * AdInfo's equality, and the LinkedHashMap keeps first-queued order.
     */
    public void showOrQueue(AdInfo adInfo, String action) {
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            // Remember the ad and its action so it is routed once the SDK is ready
            queuedAds.put(adInfo, action);
            String appId = adInfo.getPlacementId();
            initAndLoad(appId, action);
        } else {
            routeAd(adInfo, action);
        }
    }

    /**
     * Only the first argument is used, so at least one must be given, or the array access throws.
     * The result is always true, whether or not init has finished.
     */
    public boolean initSdk(String... actions) {
        initAndLoad(actions[0], null);
        return true;
    }

    /**
     * Mirrors handleAdType's type chain but closes, pauses, stops or destroys the ad instead of
     * showing it. endSession uses it to end each game ad by its own type.
     */
    public void handleAdEvent(AdInfo adInfo) {
        String type = adInfo.getAdType();
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 212) + type);
        if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 20))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 204))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 209))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 152))) {
            nativeController.closeEmbeddedAd(adInfo);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 79))) {
            splashHelper.pauseBanner(adInfo);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 87))) {
            interstitialController.closeEmbeddedAd(adInfo);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 49))) {
            splashBridge.stop(adInfo);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 230))) {
            rewardVideo.destroyAd(adInfo);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 124))) {
            closeListener.closeEmbeddedAd(adInfo);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 142))) {
            interstitialController.closeEmbeddedAd(adInfo);
        }
    }

    /**
     * Does nothing when the SDK is already initialized or an init is outstanding. Because loading
     * is cleared only in onSuccess, any call made while an init is in flight only relies on the
     * later drain. The action argument is not read here.
     */
    public void initAndLoad(String appId, String action) {
        if (!MiMoSdkInitializer.getInstance().isInitialized() && !loading) {
            loading = true;
            MiMoSdkInitializer.getInstance().initSdk(appId, new MiMoSdkInitializer.SuccessCallback() {
                @Override
                public void onSuccess() {
                    loading = false;
                    // The logged count is the number of pending ads before they are drained.
                    String event = HexDecryptUtils.decrypt(new byte[]{}, 239) + pendingAds.size();
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 80), event);
                    // Queued ads are routed first, in insertion order, then pending ads are
                    // loaded. Each map is cleared only after its loop, so nothing is removed while
                    // it is being iterated.
                    for (Map.Entry<AdInfo, String> queued : queuedAds.entrySet()) {
                        routeAd(queued.getKey(), queued.getValue());
                    }
                    queuedAds.clear();
                    if (pendingAds != null && pendingAds.size() > 0) {
                        for (AdInfo pending : pendingAds.values()) {
                            // If the SDK reports itself initialized by now, loadAd loads the ad
                            // instead of parking it again.
                            loadAd(pending);
                        }
                        pendingAds.clear();
                    }
                }
            });
        }
    }

    /**
     * Before init, the ad is parked under its id as a string. A second ad with the same id
     * replaces the first, so only the last one is loaded after init. After init, the type picks
     * the loader, with the same grouping as handleAdType.
     */
    public void loadAd(AdInfo adInfo) {
        String type = adInfo.getAdType();
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            pendingAds.put("" + adInfo.getId(), adInfo);
        } else {
            String event = Base64DecryptUtils.decrypt(new byte[]{}, 142) + type + Base64DecryptUtils.decrypt(new byte[]{}, 252) + adInfo.getId()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 204) + pendingAds.size();
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 98), event);
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 172))
                    || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 192))
                    || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 107))
                    || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 229))) {
                // Native and interstitial families load through loadNative with their own
                // controller. The other formats use their handler's own load call.
                loadNative(adInfo, nativeController);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 145))) {
                splashHelper.reportBannerAd(adInfo);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
                String onLoad = Base64DecryptUtils.decrypt(new byte[]{}, 200) + type + Base64DecryptUtils.decrypt(new byte[]{}, 85) + adInfo.getId()
                        + HexDecryptUtils.decrypt(new byte[]{}, 166) + adInfo.getLabel();
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 7), onLoad);
                loadNative(adInfo, interstitialController);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 7))) {
                splashBridge.initialize(adInfo);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 125))) {
                String onLoad2 = HexDecryptUtils.decrypt(new byte[]{}, 102) + type + Base64DecryptUtils.decrypt(new byte[]{}, 18)
                        + adInfo.getId() + HexDecryptUtils.decrypt(new byte[]{}, 89)
                        + adInfo.getLabel();
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 154), onLoad2);
                rewardVideo.loadAd(adInfo);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
                loadNative(adInfo, closeListener);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 3))) {
                String onLoad3 = HexDecryptUtils.decrypt(new byte[]{}, 97) + type + Base64DecryptUtils.decrypt(new byte[]{}, 148)
                        + adInfo.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 93)
                        + adInfo.getLabel();
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 241), onLoad3);
                loadNative(adInfo, interstitialController);
            }
        }
    }

    // The native families' load: the MiMo feed ad of the ad's placement, kept in the registry (the data by ad id,
    // the result by key) where the controller and the image preload read it, its image preloaded
    public void loadNative(final AdInfo adInfo, final NativeAdController controller) {
        // The Application from VelmeTro is used as the context, so no Activity is needed to load.
        new MMAdFeed(VelmeTro.getInstance().getApplication(), adInfo.getPlacementId()).load(new MMAdConfig(),
                new MMAdFeed.FeedAdListener() {
                    @Override
                    public void onFeedAdLoaded(List<MMFeedAd> ads) {
                        // Only the first ad of the batch is used; an empty list would make get(0)
                        // throw.
                        MMFeedAd ad = ads.get(0);
                        AdViewBase data = new AdViewBase(adInfo);
                        data.title = ad.title;
                        data.description = ad.description;
                        // The same image is stored as both the icon and the bitmap.
                        data.icon = ad.image;
                        data.bitmap = ad.image;
                        AdResultType result = new AdResultType(adInfo);
                        result.setBitmap(ad.image);
                        VelmeTro.getInstance().nativeAds.put(adInfo.getAdId(), data);
                        VelmeTro.getInstance().results.put(adInfo.getKey(), result);
                        // The registry puts come before the image preload and the controller call,
                        // because both read the entries just stored.
                        BitmapLoader.load(adInfo);
                        controller.putNativeData(adInfo.getAdId(), data);
                    }

                    @Override
                    public void onFeedAdLoadError(MMAdError error) {
                        // The SDK's numeric code is passed as a string, followed by its message
                        // and external code; the last field is left empty.
                        adInfo.notifyLoadFailed(String.valueOf(error.errorCode), error.errorMessage,
                                error.externalErrorCode, "");
                    }
                });
    }

    /**
     * TextUtils.equals accepts null, so a null action takes the else branch. There, the ad goes to
     * nativeController with no activity provider.
     */
    public final void routeAd(AdInfo adInfo, String action) {
        if (TextUtils.equals(action, HexDecryptUtils.decrypt(new byte[]{}, 165))) {
            splashBridge.unregister(adInfo);
        } else {
            nativeController.dispatchNativeAd(adInfo, null);
        }
    }

    /**
     * Every handler is told about the close, whatever the ad's type. This relies on handlers
     * ignoring ads that they never showed.
     */
    public void onAdClosed(AdInfo adInfo) {
        splashHelper.removeBanner(adInfo);
        closeListener.closeEmbeddedAd(adInfo);
        nativeController.closeEmbeddedAd(adInfo);
        splashBridge.register(adInfo);
        rewardVideo.finishAd(adInfo);
        interstitialController.closeEmbeddedAd(adInfo);
    }

    /**
     * Before init, this only starts the SDK; the request itself is not kept, so the caller must
     * ask again once init is done. After init, the ad is built from a map holding the four
     * arguments plus two fixed entries, then routed by action.
     */
    public void openSplash(String appId, String slotId, String adType, String action) {
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            initAndLoad(appId, action);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 173), appId);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 121), slotId);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 180), adType);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 152), action);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 193));
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 123));
            AdInfo adInfo = new AdInfo(map);
            routeAd(adInfo, action);
        }
    }

    public void onActivityResumed(Activity activity) {
    }

    // The ad network's adapter is destroyed (com.ads.adapter.AdAdapter.onDestroy): the session's ads end, the
    // game's ads closed by their type and forgotten, the ads still waiting for the SDK dropped
    public void endSession(String sessionId) {
        // The session id is only logged; every game ad and every parked request is ended or
        // dropped, whichever session asked for it.
        Logger2.log(EventDispatcher.class.getSimpleName(), "session ended: " + sessionId);
        for (AdInfo adInfo : gameAds.values()) {
            handleAdEvent(adInfo);
        }
        gameAds.clear();
        pendingAds.clear();
        queuedAds.clear();
    }

    // The game's ads, asked for by ads.GameAdHelper: one ad per type, of the MiMo placement the manifest names
    // for the type ("MIMO_" and the type's name), shown by that format's handler; the MiMo app id is the
    // manifest's too
    public static final String META_APP_ID = "MIMO_APP_ID";
    public final HashMap<AdType, AdInfo> gameAds = new HashMap<>();

    /**
     * Builds each type's ad once and caches it, so later calls return the same AdInfo with its
     * state. For example, AdType.Video gets id equal to its ordinal as text, key "game_Video" and
     * the placement read from "MIMO_VIDEO". Upper-casing with Locale.ROOT keeps the lookup name
     * the same in every device locale.
     */
    public AdInfo getGameAd(AdType type) {
        AdInfo adInfo = gameAds.get(type);
        if (adInfo == null) {
            adInfo = new AdInfo();
            adInfo.put("id", String.valueOf(type.ordinal()));
            adInfo.put("key", "game_" + type.name());
            adInfo.put("placementId", ChannelInfo.getValue("MIMO_" + type.name().toUpperCase(Locale.ROOT)));
            gameAds.put(type, adInfo);
        }
        return adInfo;
    }

    @Override
    public void init(Application app) {
        // Passes exactly one value, which satisfies initSdk's need for a first argument.
        initSdk(ChannelInfo.getValue(META_APP_ID));
    }

    @Override
    public void load(AdType type) {
        // The reward video is loaded only after init and goes straight to its handler instead of
        // through loadAd's parking. Interstitial and native load whether or not init is done.
        // Banner and any other type load nothing here, because showBanner loads its own.
        if (type == AdType.Video && MiMoSdkInitializer.getInstance().isInitialized()) {
            rewardVideo.loadAd(getGameAd(type));
        } else if (type == AdType.Inter) {
            loadNative(getGameAd(type), interstitialController);
        } else if (type == AdType.Native) {
            loadNative(getGameAd(type), nativeController);
        }
    }

    @Override
    public boolean isReady(AdType type) {
        if (type == AdType.Video) {
            // A video counts as ready only once the reward handler holds an entry under the game
            // ad's id. Every other type is ready as soon as the SDK is initialized, whether or not
            // an ad has loaded.
            return rewardVideo.ads.get(getGameAd(type).getId()) != null;
        }
        return MiMoSdkInitializer.getInstance().isInitialized();
    }

    @Override
    public void resume() {
        // Reloads the reward video on each resume; before init this does nothing, by load's guard.
        load(AdType.Video);
    }

    @Override
    public void showBanner(Activity activity, int position, boolean isGameIntersAd) {
        AdInfo banner = getGameAd(AdType.Banner);
        // The old banner is removed and the ad's state cleared before a fresh load, so each call
        // replaces the banner instead of stacking a second one.
        splashHelper.removeBanner(banner);
        banner.clearState();
        splashHelper.loadBanner(banner, VelmeTro.getInstance().getActivityProvider(banner));
    }

    @Override
    public void show(AdType type) {
        AdInfo adInfo = getGameAd(type);
        ActivityProvider provider = VelmeTro.getInstance().getActivityProvider(adInfo);
        if (type == AdType.Banner) {
            // The ad's id is passed as the position argument.
            showBanner(provider.getActivity(), adInfo.getId(), false);
        } else if (type == AdType.Video) {
            // The listener is registered under the ad's key before showing, so callbacks fired
            // during the show find it.
            ImageClickManager.getManager().listeners.put(adInfo.getKey(), rewardListener);
            rewardVideo.showAd(adInfo, provider);
        } else if (type == AdType.Inter) {
            interstitialController.dispatchNativeAd(adInfo, provider);
        } else {
            // Native and any type not named above go to nativeController.
            nativeController.dispatchNativeAd(adInfo, provider);
        }
    }

    // How a shown reward video ends, told to the game: rewarded when it closes without having failed
    public final ImageClickManager.ClickListener rewardListener = new ImageClickManager.ClickListener() {
        @Override
        public void onStart(AdInfo adInfo) {
        }

        @Override
        public void onLoaded(AdInfo adInfo, ReportPayload payload) {
        }

        @Override
        public void onCancel(AdInfo adInfo) {
            // The listener unregisters itself on both outcomes, so each show registers it afresh
            // and a finished video fires no second result.
            ImageClickManager.getManager().listeners.remove(adInfo.getKey());
            GameAdHelper.onRewardSuccess(GameAdHelper.gameApiTag);
        }

        @Override
        public void onError(AdInfo adInfo) {
            ImageClickManager.getManager().listeners.remove(adInfo.getKey());
            // The last recorded event is reported as the failure; the events list must not be
            // empty, or the index is out of range.
            GameAdHelper.rewardFailed(adInfo.events.get(adInfo.events.size() - 1));
        }

        @Override
        public void onClicked(AdInfo adInfo) {
        }
    };

}
