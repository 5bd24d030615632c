package app.mediation.banner;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import app.ads.nativead.AdInfo;
import app.ads.ad.nativead.AdListener;
import app.util.Logger2;

public class EventDispatcher {

    public AdAppContext appContext;
    public AdSlot adSlot;
    public AdCard card;
    public AdCallback callback;
    public static EventDispatcher instance;

    public AdCloseListener closeListener;
    public SplashAdHelper splashHelper;

    public boolean loading;
    public AdInfo currentAd;
    // Ads requested before the SDK finished initializing, keyed by ad id
    public Map<String, AdInfo> pendingAds = new HashMap<>();

    public EventDispatcher() {
        splashHelper = new SplashAdHelper();
        splashHelper.init();

        closeListener = new AdCloseListener();
        closeListener.init();

        appContext = new AdAppContext();
        appContext.init();

        adSlot = new AdSlot();
        adSlot.init();

        card = new AdCard();
        card.init();

        callback = new AdCallback();
        callback.init();
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void handleAdType(AdInfo adInfo, AdListener listener) {
        String type = adInfo.getType();
        if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 153))
                || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 195))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 82))) {
            appContext.adjustLayout(adInfo, listener);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
            splashHelper.showSplash(adInfo, listener);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
            String click = HexDecryptUtils.decrypt(new byte[]{}, 240) + type + Base64DecryptUtils.decrypt(new byte[]{}, 90) + adInfo.getId()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 165) + adInfo.getName();
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 57), click);
            callback.handleCallback(adInfo, listener);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
            adSlot.show(adInfo, listener);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 61))) {
            String click2 = HexDecryptUtils.decrypt(new byte[]{}, 227) + type + Base64DecryptUtils.decrypt(new byte[]{}, 114) + adInfo.getId()
                    + HexDecryptUtils.decrypt(new byte[]{}, 168) + adInfo.getName();
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 225), click2);
            card.handle(adInfo, listener);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 167))) {
            closeListener.handleClose(adInfo, listener);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 42))) {
            String click3 = Base64DecryptUtils.decrypt(new byte[]{}, 76) + type + Base64DecryptUtils.decrypt(new byte[]{}, 244)
                    + adInfo.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 193)
                    + adInfo.getName();
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 33), click3);
            callback.handleCallback(adInfo, listener);
        }
    }

    public void showOrQueue(AdInfo adInfo, String action) {
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            // Remember the ad so it is routed once the SDK is ready
            currentAd = adInfo;
            String appId = adInfo.getSlotId();
            initAndLoad(appId, action);
        } else {
            routeAd(adInfo, action);
        }
    }

    public boolean isEnabled(String... actions) {
        initAndLoad(actions[0], null);
        return true;
    }

    public void handleAdEvent(AdInfo adInfo) {
        String type = adInfo.getType();
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 212) + type);
        if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 20))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 204))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 209))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 152))) {
            appContext.loadAd(adInfo);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 79))) {
            splashHelper.adjustLayout(adInfo);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 87))) {
            callback.onResult(adInfo);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 49))) {
            adSlot.handleState(adInfo);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 230))) {
            card.buildView(adInfo);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 124))) {
            closeListener.onClose(adInfo);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 142))) {
            callback.onResult(adInfo);
        }
    }

    public void initAndLoad(String appId, String action) {
        if (!MiMoSdkInitializer.getInstance().isInitialized() && !loading) {
            loading = true;
            MiMoSdkInitializer.getInstance().initSdk(appId, new MiMoSdkInitializer.SuccessCallback() {
                @Override
                public void onSuccess() {
                    String event = HexDecryptUtils.decrypt(new byte[]{}, 239) + pendingAds.size();
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 80), event);
                    if (currentAd != null) {
                        routeAd(currentAd, action);
                    }
                    if (pendingAds != null && pendingAds.size() > 0) {
                        for (AdInfo pending : pendingAds.values()) {
                            loadAd(pending);
                        }
                        pendingAds.clear();
                    }
                }
            });
        }
    }

    public void loadAd(AdInfo adInfo) {
        String type = adInfo.getType();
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
                appContext.prepare(adInfo);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 145))) {
                splashHelper.onLoad(adInfo);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
                String onLoad = Base64DecryptUtils.decrypt(new byte[]{}, 200) + type + Base64DecryptUtils.decrypt(new byte[]{}, 85) + adInfo.getId()
                        + HexDecryptUtils.decrypt(new byte[]{}, 166) + adInfo.getName();
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 7), onLoad);
                callback.onLoad(adInfo);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 7))) {
                adSlot.reset(adInfo);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 125))) {
                String onLoad2 = HexDecryptUtils.decrypt(new byte[]{}, 102) + type + Base64DecryptUtils.decrypt(new byte[]{}, 18)
                        + adInfo.getId() + HexDecryptUtils.decrypt(new byte[]{}, 89)
                        + adInfo.getName();
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 154), onLoad2);
                card.onShow(adInfo);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
                closeListener.onReady(adInfo);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 3))) {
                String onLoad3 = HexDecryptUtils.decrypt(new byte[]{}, 97) + type + Base64DecryptUtils.decrypt(new byte[]{}, 148)
                        + adInfo.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 93)
                        + adInfo.getName();
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 241), onLoad3);
                callback.onLoad(adInfo);
            }
        }
    }

    public final void routeAd(AdInfo adInfo, String action) {
        if (TextUtils.equals(action, HexDecryptUtils.decrypt(new byte[]{}, 165))) {
            adSlot.display(adInfo);
        } else {
            appContext.showAd(adInfo);
        }
    }

    public void onAdClosed(AdInfo adInfo) {
        splashHelper.handleClose(adInfo);
        closeListener.onDismissed(adInfo);
        appContext.close(adInfo);
        adSlot.dismiss(adInfo);
        card.resume(adInfo);
        callback.onDismiss(adInfo);
    }

    public void adjustLayout(String appId, String slotId, String adType, String action) {
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            initAndLoad(slotId, action);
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

}
