/*
 * Shows a full-screen splash ad through MMAdSplash for a position id, inside a FrameLayout that is
 * either handed to a provider or added to a container looked up through AdManager2. The singleton
 * holds the current callback, position id and container as shared state. attach or attachDefault
 * must set the callback before loadSplash runs, because every listener event and finishAd read it.
 * SDK events go to the callback when there is one, and are otherwise recorded with
 * AdInfo.trackEvent under the position id. Dismiss, skip, error and the missing-activity case all
 * end in finishAd, which releases the callback and detaches the container.
 */
package ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import app.sdk.ad.nativead.AdManager2;
import app.ads.nativead.ImageClickManager;
import app.sdk.ad.stats.report.AdStatsReporter;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;
import app.sdk.BaseSingleton.core.AdItemCallback;
import app.util.Logger2;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.ViewUtils;

public class SplashAdManager {
    /**
     * Created lazily by getInstance with no synchronization, so a second load reuses this one
     * instance and replaces the callback, position id and container left by the first.
     */
    public static SplashAdManager instance;
    public String positionId;
    /**
     * Null when loadSplash is called without attach, and then each event is recorded through
     * AdInfo.trackEvent instead.
     */
    public AdInfo callback;
    public FrameLayout container;
    public String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 124);

    public static SplashAdManager getInstance() {
        if (instance == null) instance = new SplashAdManager();
        return instance;
    }

    /**
     * The provider supplies both the activity and the place where the container is shown.
     */
    public void attach(final AdInfo cb, final ActivityProvider provider) {
        this.callback = cb;
        loadSplash(cb.getAdUnitId(), provider);
    }

    /**
     * With no provider, loadSplash falls back to the top activity and to the AdManager2 container
     * lookup.
     */
    public void attachDefault(final AdInfo cb) {
        this.callback = cb;
        loadSplash(cb.getAdUnitId(), null);
    }

    public final void loadSplash(String positionId, final ActivityProvider provider) {
        Activity act = provider != null ? provider.getActivity() : AppContextHolder.getInstance().getTopActivity();
        // A splash cannot be built without an activity, so the failure is reported and finishAd
        // runs at once, before positionId is stored.
        if (act == null) {
            if (callback != null) callback.reportError(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 54), "", "");
            else AdInfo.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 179), AdInfo.SplashLogKeys.container, positionId);
            finishAd();
            return;
        }
        this.positionId = positionId;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 82), logTag + HexDecryptUtils.decrypt(new byte[]{}, 118) + this.positionId);
        MMAdSplash splashAd = new MMAdSplash(act, this.positionId);
        MMAdConfig config = new MMAdConfig();
        // Requests a 1080 by 1920 portrait image, allows deep links and gives the SDK 6000 ms,
        // that is six seconds, to load.
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.supportDeeplink = true;
        config.splashAdTimeOut = 6000;
        config.setSplashActivity(act);
        // A new container is made on every load, and finishAd later removes exactly this one from
        // its parent.
        container = new FrameLayout(act);
        // If placing the view throws, the error is printed and swallowed, setSplashContainer and
        // sloganColor are skipped, and loading still goes ahead.
        try {
            if (provider != null) {
                provider.bindView(container, HexDecryptUtils.decrypt(new byte[]{}, 1));
            } else {
                // The container is first filled with an item view built from the current
                // activity's view and stretched to match its parent.
                View itemView = AdItemCallback.getInstance().createView(AppContextHolder.getInstance().getCurrentActivityView(),false);
                if (itemView != null) container.addView(itemView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ViewGroup vp = AdManager2.getInstance().findContainer(Base64DecryptUtils.decrypt(new byte[]{}, 150));
                vp.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            config.setSplashContainer(container);
            config.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String _logTag = logTag;
        Logger2.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 233), _logTag + HexDecryptUtils.decrypt(new byte[]{}, 16));
        // Only dismiss, skip and error call finishAd, while show and click leave the ad on screen.
        splashAd.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdDismissed() {
                Logger2.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 201), logTag + HexDecryptUtils.decrypt(new byte[]{}, 95));
                if (callback != null) callback.notifyClosed();
                finishAd();
            }

            @Override
            public void onAdShow() {
                Logger2.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 212), logTag + HexDecryptUtils.decrypt(new byte[]{}, 39));
                // Show statistics are recorded whether or not a callback is attached.
                AdStatsReporter.markShown();
                AdStatsReporter.reportShow(callback);
                if (callback != null) {
                    callback.notifyShown();
                    callback.onShowComplete();
                } else {
                    // Without a callback, one show is recorded as both a load event and a show
                    // event.
                    AdInfo.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 226), AdInfo.SplashLogKeys.loadKey, SplashAdManager.this.positionId);
                    AdInfo.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 110), AdInfo.SplashLogKeys.showKey, SplashAdManager.this.positionId);
                }
            }

            @Override
            public void onAdClicked() {
                Logger2.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 214), logTag + HexDecryptUtils.decrypt(new byte[]{}, 81));
                if (callback != null) callback.notifyClicked();
                else AdInfo.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 11), AdInfo.SplashLogKeys.clickKey, SplashAdManager.this.positionId);
            }

            @Override
            public void onAdSkip() {
                Logger2.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 81), logTag + Base64DecryptUtils.decrypt(new byte[]{}, 120));
                if (callback != null) callback.notifyClosed();
                finishAd();
            }

            @Override
            public void onError(MMAdError error) {
                Logger2.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 68), logTag + HexDecryptUtils.decrypt(new byte[]{}, 179) + error.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 218) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 238) + error.errorMessage);
                // The SDK error code goes in as the code, and the external code and message are
                // joined into the detail text.
                if (callback != null) callback.reportError(HexDecryptUtils.decrypt(new byte[]{}, 208), "", String.valueOf(error.errorCode), HexDecryptUtils.decrypt(new byte[]{}, 34) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 134) + error.errorMessage);
                else AdInfo.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 218), AdInfo.SplashLogKeys.container, SplashAdManager.this.positionId);
                finishAd();
            }
        });
    }

    // Releases the callback (or reports the finish without one) and removes the splash container
    public final void finishAd() {
        // With a callback, its image-click registration is released under its key before it is
        // recycled, and otherwise only the finish is tracked; the container is removed in both
        // cases.
        if (callback != null) {
            ImageClickManager.getManager().release(callback.getKey());
            callback.recycle();
        } else {
            AdInfo.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 37), AdInfo.SplashLogKeys.tag, SplashAdManager.this.positionId);
        }
        ViewUtils.removeFromParent(container);
    }

    /**
     * Empty, so the argument has no effect.
     */
    public void recycle(AdInfo splashCallback) {
    }
}
