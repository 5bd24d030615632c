/*
 * Loads and shows rewarded video ads through the Xiaomi mediation SDK for placements described by
 * an AdInfo, and reports each step back through that AdInfo's notify methods. loadAd has to run
 * first: its load callback stores the returned MMRewardVideoAd in the ads map under the AdInfo id,
 * and showAd looks it up by that same id. showAd clears the shared rewarded flag, and the
 * completion and reward callbacks set it. On close, finishAd turns the flag into a reward or a
 * failure notice, then destroys the ad and removes its map entry.
 */
package app.adapter.reward;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import app.sdk.ad.stats.report.AdStatsReporter;
import app.config.remote.PromoConfig;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;
import app.util.Logger2;

public class AdCard {
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 214);
    /**
     * One flag for the whole instance, not one per placement. showAd clears it before each show,
     * and finishAd reads it when the ad closes.
     */
    public boolean rewarded;
    /**
     * Keyed by AdInfo id. After destroyAd, an entry can hold null until finishAd removes it.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();

    /**
     * Returns the value it assigned, so a caller can set the flag and use it in the same
     * expression.
     */
    public static boolean setRewarded(AdCard card, boolean value) {
        card.rewarded = value;
        return value;
    }

    public static String getLogTag(AdCard card) {
        return card.logTag;
    }

    /**
     * Hands out the live map field itself, so changes made by the caller affect this adapter's
     * lookups.
     */
    public static HashMap getAds(AdCard card) {
        return card.ads;
    }

    /**
     * Ignores its arguments and returns true for any input, including none.
     */
    public boolean isEnabled(String... names) {
        return (true);
    }

    /**
     * Does nothing for a null key. Otherwise the order is: reward or failure notice, then the log
     * line, then notifyClosed, then cleanup of that id's ad.
     */
    public void finishAd(AdInfo key) {
        if (key != null) {
            if (rewarded) {
                key.notifyRewarded();
            } else {
                key.notifyFailed(Base64DecryptUtils.decrypt(new byte[]{}, 73),
                        Base64DecryptUtils.decrypt(new byte[]{}, 117), "", "");
            }

            String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 195) + rewarded;
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 60), message);

            key.notifyClosed();
            // Walks the map with an explicit iterator so that it.remove() can drop entries during
            // the loop without a ConcurrentModificationException.
            if (ads != null && ads.size() > 0) {
                for (Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = ads.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Integer, MMRewardVideoAd> item = it.next();
                    if (item.getKey() == key.getId()) {
                        // A value set to null by destroyAd is not destroyed again, but its entry
                        // is still removed.
                        if (item.getValue() != null) {
                            item.getValue().destroy();
                        }
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Sets the value to null instead of removing the entry, so a later showAd for this id takes
     * the not-loaded failure branch. Any exception, such as from a null key, is caught and
     * ignored.
     */
    public void destroyAd(AdInfo key) {
        try {
            int place = key.getId();
            MMRewardVideoAd ad = ads.get(place);
            if (ad != null) {
                ads.put(place, null);
                ad.destroy();
            }
        } catch (Exception e) {
        }
    }

    public void loadAd(final AdInfo key) {
        // Loading needs the current activity. Without one, the key is failed right away and no SDK
        // request is made.
        Activity activity = AppContextHolder.getInstance().getCurrentActivity();
        if (activity == null) {
            String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 233);
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 120), message);
            key.notifyFailed(HexDecryptUtils.decrypt(new byte[]{}, 195),
                    HexDecryptUtils.decrypt(new byte[]{}, 165), "", "");
            return;
        }

        // The SDK object is built with the application context and the AdInfo's placement id.
        MMAdRewardVideo ad = new MMAdRewardVideo(activity.getApplication(), key.getPlacementId());

        String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 104);
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 44), message);

        // Starts with portrait sizes and five rewards. The orientation branch below then sets
        // image, view and video orientation together.
        MMAdConfig config = new MMAdConfig();
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.rewardCount = 5;
        config.rewardName = HexDecryptUtils.decrypt(new byte[]{}, 244);
        config.userId = HexDecryptUtils.decrypt(new byte[]{}, 124);

        // orientation value 0 means landscape
        boolean horizontal = PromoConfig.getInstance().getOrientation() == 0;
        // Example: orientation 0 gives a horizontal video with image and view 1920 wide by 1080
        // high. Any other value, such as 1, gives vertical with 1080 by 1920.
        if (horizontal) {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.imageHeight = 1080;
            config.imageWidth = 1920;
            config.viewWidth = 1920;
            config.viewHeight = 1080;
        } else {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.imageHeight = 1920;
            config.imageWidth = 1080;
            config.viewWidth = 1080;
            config.viewHeight = 1920;
        }
        // The reward video activity is the same current activity fetched above.
        config.setRewardVideoActivity(activity);

        ad.load(config, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 231);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 28), message);

                // Stored under the AdInfo id so showAd can find it; an existing entry for that id
                // is overwritten. notifyLoaded then notifyReady follow only after the ad is in the
                // map.
                ads.put(key.getId(), ad);
                key.notifyLoaded();
                key.notifyReady();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 138) + error.errorCode +
                        HexDecryptUtils.decrypt(new byte[]{}, 207) + error.externalErrorCode +
                        HexDecryptUtils.decrypt(new byte[]{}, 187) + error.errorMessage;
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 47), message);


                // The numeric SDK error code becomes a string by concatenation. The external code
                // and the SDK message are joined into the info text passed to notifyLoadFailed.
                String code = error.errorCode + "";
                String info = Base64DecryptUtils.decrypt(new byte[]{}, 161) + error.externalErrorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 112) + error.errorMessage;
                key.notifyLoadFailed(Base64DecryptUtils.decrypt(new byte[]{}, 181), "", code, info);
            }
        });
    }

    public void showAd(final AdInfo key, ActivityProvider provider) {
        // Looks up the ad by id before checking the activity, but the ad is only used once an
        // activity exists. This uses the top activity, whereas loadAd uses the current activity.
        MMRewardVideoAd ad = ads.get(key.getId());
        Activity activity = AppContextHolder.getInstance().getTopActivity();
        if (activity == null) {
            String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 117);
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 118), message);
            key.notifyFailed(HexDecryptUtils.decrypt(new byte[]{}, 80),
                    Base64DecryptUtils.decrypt(new byte[]{}, 247), "", "");
            return;
        }

        if (ad != null) {
            // Cleared before the listener is attached, so a reward from an earlier show cannot
            // carry over into this one.
            rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 224);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 19), message);

                    key.notifyShown();
                    // Marks the show and reports it with the key, right after the placement is
                    // told it was shown.
                    AdStatsReporter.markShown();
                    AdStatsReporter.reportShow(key);
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 135);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 183), message);

                    // Every close goes through finishAd, which chooses reward or failure from the
                    // rewarded flag at that moment.
                    finishAd(key);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 21);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 142), message);

                    key.notifyClicked();
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 195);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 78), message);

                    // Either full completion or the SDK reward callback counts as earned.
                    rewarded = true;
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 215);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 88), message);

                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 67);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 7), message);
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                    String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 117) + error.errorCode +
                            HexDecryptUtils.decrypt(new byte[]{}, 155) + error.externalErrorCode +
                            HexDecryptUtils.decrypt(new byte[]{}, 101) + error.errorMessage;
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 164), message);


                    String code = error.errorCode + "";
                    String info = Base64DecryptUtils.decrypt(new byte[]{}, 3) + error.externalErrorCode
                            + Base64DecryptUtils.decrypt(new byte[]{}, 218) + error.errorMessage;
                    // A playback error reports failure directly and does not call finishAd, so the
                    // ad stays in the map until it is closed or destroyed.
                    key.notifyFailed(HexDecryptUtils.decrypt(new byte[]{}, 204), "", code, info);
                }
            });
            ad.showAd(activity);
        } else {
            // Reached when no ad is stored for this id: it was never loaded, the load failed, or
            // destroyAd nulled it.
            String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 63);
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 146), message);
            key.notifyFailed(HexDecryptUtils.decrypt(new byte[]{}, 200),
                    Base64DecryptUtils.decrypt(new byte[]{}, 78), "", "");
        }
    }

}
