/*
 * Process-wide singleton that holds ad results by key and native ads by integer id for the
 * native-ad controller. getInstance and getAdContext return the same instance, so every caller
 * shares one state.
 */
package app.ads.nativead;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import ads.sdk.nativead.view.AdViewBase;
import app.sdk.ad.nativead.AdManager2;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

/**
 * The native-ad registry: the results of ad requests by ad key, for this run's session.
 */
public class VelmeTro {

    private static final VelmeTro instance = new VelmeTro();

    public final HashMap<String, AdResultType> results = new HashMap<>();
    /**
     * Generated once when the singleton is created, so it stays the same for the whole process and
     * is new on the next start.
     */
    public final String sessionId = UUID.randomUUID().toString();

    public static VelmeTro getInstance() {
        return instance;
    }

    public static VelmeTro getAdContext() {
        return instance;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }

    public String getSessionId() {
        return sessionId;
    }

    public AdResultType findResult(String adKey) {
        // Returns null when no result was stored under the key.
        return results.get(adKey);
    }

    public AdResultType getResult(AdInfo adInfo) {
        return findResult(adInfo.getKey());
    }

    // native ads by ad id as the ad network hands them over, for the native-ad controller

    public final SparseArray<AdViewBase> nativeAds = new SparseArray<>();

    public AdViewBase getAdViewBase(AdInfo adInfo) {
        // Looks the ad up by its id value, which is -1 when the ad has none, so such an ad is
        // found only if something is stored under -1.
        return nativeAds.get(adInfo.getAdId());
    }

    public AdInfo getAdInfoById(int adId) {
        AdViewBase nativeAd = nativeAds.get(adId);
        return nativeAd == null ? null : nativeAd.getAdInfo();
    }

    public List<AdInfo> getAdInfoList(String placementId) {
        List<AdInfo> list = new ArrayList<>();
        // Scans every stored native ad on each call, so the list follows the SparseArray's
        // ascending key order.
        for (int i = 0; i < nativeAds.size(); i++) {
            AdInfo adInfo = nativeAds.valueAt(i).getAdInfo();
            if (TextUtils.equals(adInfo.getPlacementId(), placementId)) {
                list.add(adInfo);
            }
        }
        return list;
    }

    /** The host of an ad: the activity on top, its content the ad view is placed in. */
    public ActivityProvider getActivityProvider(AdInfo adInfo) {
        return new ActivityProvider() {
            @Override
            public Activity getActivity() {
                // Resolved on every call, so the provider returns the activity that is on top at
                // that moment, not the one on top when the provider was created.
                return AppContextHolder.getInstance().getTopActivity();
            }

            @Override
            public void bindView(View view, String adType) {
                AdManager2.getInstance().loadAd(view, adType);
            }
        };
    }
}
