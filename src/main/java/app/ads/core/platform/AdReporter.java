/*
 * Routes ad requests to agent objects chosen by each ad's type string, and gives platform
 * subclasses empty default lifecycle hooks to override. loadAD, clearTimeOutAd, openAD and closeAD
 * each read adData.getAdType(), match it against a fixed set of type strings and call the matching
 * agent field; a type with no match goes to adData.reportError. Loading is held back while
 * baseInitAgent exists but is not visible, retrying every two seconds; otherwise it waits
 * delayLoadAdTime seconds when that is non-zero. Agent fields are public and may be null; every
 * call site checks for null first and then does nothing.
 */
package app.ads.core.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.base.handler.BaseAdapter;
import app.ads.core.agent.BaseAgent;
import app.base.handler.BaseDialogListener;
import app.base.handler.BaseHolder;
import app.base.handler.BaseListener;
import app.base.handler.BaseStateListener;
import app.base.handler.BaseView;
import ads.sdk.nativead.view.VideoAdView;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import app.util.Logger2;
import app.util.UiHandler;

/**
 * Subclasses must implement getName and checkAD; every other method either does nothing by default
 * or routes through the agent fields.
 */
public abstract class AdReporter {

    /**
     * Set during field initialization, before any subclass constructor body runs, so an override
     * of getLogTag that reads subclass fields sees their default values.
     */
    public String TAG = getLogTag();
    /**
     * Its visible flag gates both loadAD and loadAdSource, and openSplash hands this object to the
     * splash agent before showing a message.
     */
    public BaseView baseInitAgent;
    public BaseHolder baseBannerAgent;
    public BaseListener baseIntersitialAgent;
    public BaseDialogListener baseSplashAgent;
    public BaseStateListener baseRewardVideoAgent;
    /**
     * Serves several type strings, each through a different load method in dispatch, and
     * clearTimeOutAd sends more types here than to any other agent.
     */
    public BaseAdapter baseMsgAgent;

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    /**
     * Default reports success without using the activity.
     */
    public boolean init(Activity activity) {
        return true;
    }

    public abstract String getName();

    public String getLogTag() {
        return AdReporter.class.getSimpleName();
    }

    public abstract void checkAD(AdInfo adData);

    public void loadAndShowAD(final AdInfo adData) {
    }

    public void loadAD(final AdInfo adData) {
        // Log text is the result of HexDecryptUtils.decrypt followed by the ad type.
        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 7) + adData.getAdType());
        final String adType = adData.getAdType();
        // Delays when the init agent is present but hidden, or when a load delay is configured; a
        // null init agent only counts through delayLoadAdTime.
        if ((baseInitAgent != null && !baseInitAgent.visible) || delayLoadAdTime != 0) {
            Logger2.debug(TAG, adData.getKey() + Base64DecryptUtils.decrypt(new byte[]{}, 99) + adData.getAdType());
            // Delay choice, for example: hidden init agent gives 2000 ms whatever delayLoadAdTime
            // is; visible or null init agent with delayLoadAdTime 3 gives 3 * 1000 = 3000 ms.
            UiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Still hidden means calling loadAD again, which re-checks and posts another
                    // 2000 ms wait, so loading polls until the agent becomes visible. Otherwise it
                    // goes straight to dispatch, so the configured delay is applied only once and
                    // not re-entered.
                    if (baseInitAgent != null && !baseInitAgent.visible) loadAD(adData); else dispatch(adType, adData);
                }
            }, (baseInitAgent != null && !baseInitAgent.visible) ? 2000 : (delayLoadAdTime * 1000));
            return;
        }
        dispatch(adType, adData);
    }

    // Hands the load request to the agent that serves the given ad type
    private void dispatch(String adType, AdInfo adData) {
        // The hash code only narrows the candidates; equals confirms the match, so a different
        // string with the same hash code still ends up as -1.
        int index;
        switch (adType.hashCode()) {
            case -1643404568:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 46)) ? 0 : -1;
                break;
            case -1396342996:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 26)) ? 1 : -1;
                break;
            case -985760068:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 184)) ? 2 : -1;
                break;
            case -895866265:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54)) ? 3 : -1;
                break;
            case 108417:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 156)) ? 4 : -1;
                break;
            case 3091780:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 60)) ? 5 : -1;
                break;
            case 3226745:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 110)) ? 6 : -1;
                break;
            case 112202875:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 57)) ? 7 : -1;
                break;
            case 115328330:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 145)) ? 8 : -1;
                break;
            case 433879839:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 244)) ? 9 : -1;
                break;
            case 797318756:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 205)) ? 10 : -1;
                break;
            // Unknown hash codes fall through to the reportError branch of the second switch.
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0: {
                // A missing agent drops the request silently, with no error reported, unlike an
                // unknown type.
                if (baseMsgAgent == null) break;
                baseMsgAgent.loadNative(adData);
                break;
            }
            case 1: {
                if (baseBannerAgent == null) break;
                baseBannerAgent.load(adData);
                break;
            }
            case 2: {
                if (baseIntersitialAgent == null) break;
                baseIntersitialAgent.load(adData);
                break;
            }
            case 3: {
                if (baseSplashAgent == null) break;
                baseSplashAgent.load(adData);
                break;
            }
            case 4: {
                if (baseMsgAgent == null) break;
                baseMsgAgent.loadExpress(adData);
                break;
            }
            case 5: {
                if (baseMsgAgent == null) break;
                baseMsgAgent.loadStream(adData);
                break;
            }
            // Two different type strings share the template loader.
            case 6:
            case 10: {
                if (baseMsgAgent == null) break;
                baseMsgAgent.loadTemplate(adData);
                break;
            }
            case 7: {
                if (baseRewardVideoAgent == null) break;
                baseRewardVideoAgent.load(adData);
                break;
            }
            case 8: {
                if (baseMsgAgent == null) break;
                baseMsgAgent.loadCustom(adData);
                break;
            }
            // This type uses the interstitial agent but calls loadFullScreen rather than load.
            case 9: {
                if (baseIntersitialAgent == null) break;
                baseIntersitialAgent.loadFullScreen(adData);
                break;
            }
            default:
                adData.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 102));
                break;
        }
    }

    /**
     * Delay in seconds applied before dispatching a load; 0 means no configured delay. Only read
     * when loadAD decides whether and how long to wait.
     */
    private int delayLoadAdTime = 0;

    /**
     * Tells the agent that owns this ad's type to drop what it holds for the ad's id.
     */
    public void clearTimeOutAd(final AdInfo adData) {
        Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 20) + adData.getAdType());
        final String adType = adData.getAdType();
        int index;
        // Matches more type strings than dispatch does; the three extra ones, indices 0, 1 and 12,
        // are all sent to baseMsgAgent below.
        switch (adType.hashCode()) {
            case -2143881299:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 43)) ? 0 : -1;
                break;
            case -1733298371:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 234)) ? 1 : -1;
                break;
            case -1396342996:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 84)) ? 2 : -1;
                break;
            case -985760068:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 47)) ? 3 : -1;
                break;
            case -895866265:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 131)) ? 4 : -1;
                break;
            case 108417:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 226)) ? 5 : -1;
                break;
            case 3091780:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 137)) ? 6 : -1;
                break;
            case 3226745:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 43)) ? 7 : -1;
                break;
            case 112202875:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 75)) ? 8 : -1;
                break;
            case 115328330:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 11)) ? 9 : -1;
                break;
            case 433879839:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 52)) ? 10 : -1;
                break;
            case 797318756:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 219)) ? 11 : -1;
                break;
            case 2027751386:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 58)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Typed as BaseAgent, so each agent field's type must be assignable to it for these
        // assignments to compile, and clear is called through that common type.
        BaseAgent agent;
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            default:
                // Returns after reporting so no agent is cleared for an unrecognised type.
                adData.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 210));
                return;
        }
        // A recognised type whose agent is unset is ignored without any report.
        if (agent == null) {
            return;
        }
        // Clearing is keyed by the ad id alone, not by the whole AdInfo.
        agent.clear(adData.getId());
    }

    /**
     * Binds the card only while the init agent exists and is hidden; the callback overrides
     * nothing, so no result comes back here.
     */
    public void loadAdSource(VideoAdView adCard) {
        if (baseInitAgent != null && !baseInitAgent.visible) {
            baseInitAgent.bind(adCard, new BaseView.Callback2() {
            });
        }
    }

    /**
     * Only six type strings are handled here; types that dispatch can load but that are not listed
     * end up at reportError.
     */
    public void openAD(final AdInfo adData, final ActivityProvider handler) {
        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 156) + adData.getAdType());
        final String adType = adData.getAdType();
        int index;
        switch (adType.hashCode()) {
            case -1643404568:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 109)) ? 0 : -1;
                break;
            case -1396342996:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 244)) ? 1 : -1;
                break;
            case -985760068:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 39)) ? 2 : -1;
                break;
            case -895866265:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 28)) ? 3 : -1;
                break;
            case 112202875:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 91)) ? 4 : -1;
                break;
            case 433879839:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 33)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                // this type is opened elsewhere
                break;
            // The ActivityProvider is passed on only for the banner and splash types; the other
            // agents get just the ad.
            case 1: {
                if (baseBannerAgent == null) break;
                baseBannerAgent.onAttach(adData, handler);
                break;
            }
            case 2: {
                if (baseIntersitialAgent == null) break;
                baseIntersitialAgent.open(adData);
                break;
            }
            case 3: {
                if (baseSplashAgent == null) break;
                baseSplashAgent.bindOwner(adData, handler);
                break;
            }
            case 4: {
                if (baseRewardVideoAgent == null) break;
                baseRewardVideoAgent.onPlay(adData);
                break;
            }
            // Same interstitial agent as index 2, but this type calls show rather than open.
            case 5: {
                if (baseIntersitialAgent == null) break;
                baseIntersitialAgent.show(adData);
                break;
            }
            default:
                adData.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 55));
                break;
        }

    }

    /**
     * Default yields null, so callers must handle the case where no view is supplied.
     */
    public VideoAdView getNativeAd(final AdInfo adData) {
        return null;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    /**
     * Mirrors openAD for closing; its five type strings are a subset of openAD's, leaving out
     * index 0 there, which falls to reportError here.
     */
    public void closeAD(final AdInfo adData) {
        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 80) + adData.getAdType());
        final String adType = adData.getAdType();
        int index;
        switch (adType.hashCode()) {
            case -1396342996:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 137)) ? 0 : -1;
                break;
            case -985760068:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 39)) ? 1 : -1;
                break;
            case -895866265:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 203)) ? 2 : -1;
                break;
            case 112202875:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 19)) ? 3 : -1;
                break;
            case 433879839:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 204)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0: {
                if (baseBannerAgent == null) break;
                baseBannerAgent.onClose(adData);
                break;

            }
            case 1: {
                if (baseIntersitialAgent == null) break;
                baseIntersitialAgent.hide(adData);
                break;
            }
            // onDismiss takes no ad, so the splash agent cannot be told which ad is closing.
            case 2: {
                if (baseSplashAgent == null) break;
                baseSplashAgent.onDismiss();
                break;
            }
            case 3: {
                if (baseRewardVideoAgent == null) break;
                baseRewardVideoAgent.onEnd(adData);
                break;
            }
            // Shares the interstitial agent with index 1 but calls close instead of hide.
            case 4: {
                if (baseIntersitialAgent == null) break;
                baseIntersitialAgent.close(adData);
                break;
            }
            default: {
                adData.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 112));
                break;
            }
        }
    }

    /**
     * Splash messages need baseSplashAgent; without it the request is only logged as an error.
     */
    public void openSplash(String type, String color, String title, String url) {
        if (baseSplashAgent != null) {
            // Assigned before onMessage so the splash agent uses the current init agent, which may
            // be null, while handling the message.
            baseSplashAgent.view = baseInitAgent;
            baseSplashAgent.onMessage(type, color, title, url);
        } else {
            Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 115));
        }
    }

    /**
     * Returns the delay in seconds as last set, 0 by default.
     */
    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Takes seconds. A wait that loadAD has already posted for this delay keeps its original
     * length, because the time is computed when the runnable is posted; the two-second polling
     * path re-reads the value on each retry.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

}
