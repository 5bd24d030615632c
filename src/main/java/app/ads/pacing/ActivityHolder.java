/*
 * Adapts the AdStatistics interface to the static state held in AdPacer. initPlugin must run
 * first: it prepares pacing state, resets the daily count on a new day, creates the SplashAdHelper
 * and registers an AdActionHandler listener. The helper starts at once when AdPacer is enabled,
 * and also when the INIT action finishes if a ValueLookup entry equals an expected string. The
 * remaining interface methods forward straight to AdPacer.
 */
package app.ads.pacing;

import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.lookup.ValueLookup;
import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.core.base.callback.listener.AdCallback;
import app.config.xml.model.core.callback.AdStatistics;
import app.util.Logger2;
import app.ads.core.module.state.ActionStatus;
import app.ads.core.module.state.ActionType;
import app.ads.core.module.state.AdActionHandler;

@ServiceImpl
public class ActivityHolder implements AdStatistics {

    /**
     * Null until initPlugin runs. The anonymous listener reaches it through getController.
     */
    public SplashAdHelper controller;

    public static SplashAdHelper getController(ActivityHolder holder) {
        return holder.controller;
    }

    @Override
    public void initPlugin() {
        AdPacer.initializeAdState();
        AdPacer.resetDailyCountIfNewDay();
        // Created before the listener is registered, so a callback arriving after registration
        // finds it set.
        this.controller = new SplashAdHelper();
        AdActionHandler.getInstance().setListener(new AdActionHandler.OnActionListener() {

            @Override
            public void onProgress(ActionType actionType, ActionStatus actionStatus) {
                if (actionType == ActionType.INIT && actionStatus == ActionStatus.FINISHED) {
                    // This check does not consult AdPacer.enabled, so start can be called both
                    // here and in the enabled branch below.
                    if (ValueLookup.get(Base64DecryptUtils.decrypt(new byte[]{}, 204))
                            .equals(Base64DecryptUtils.decrypt(new byte[]{}, 1))) {
                        getController(ActivityHolder.this).start();
                    }
                    Logger2.trace(SplashAdHelper.type,
                            AdPacer.enabled ? Base64DecryptUtils.decrypt(new byte[]{}, 194) : Base64DecryptUtils.decrypt(new byte[]{}, 41));
                }
            }
        });
        if (AdPacer.enabled) {
            this.controller.start();
        }
    }

    @Override
    public boolean isEnabled() {
        return AdPacer.enabled;
    }

    @Override
    public int getValue(String name) {
        return AdPacer.getPlacementCount(name);
    }

    @Override
    public void logEvent(int adType, String placement, String suffix) {
        // No callback is passed, so any listener stored in AdPacer by an earlier call is the one
        // left pending.
        AdPacer.logEvent(null, adType, placement, suffix);
    }

    @Override
    public void logEventWithListener(AdCallback callback,
                                              int adType, String placement, String suffix) {
        // The callback is stored in AdPacer before logging so that the following logEvent call can
        // pick it up.
        AdPacer.setPendingListener(callback);
        AdPacer.logEvent(null, adType, placement, suffix);
    }

    @Override
    public boolean checkCondition(boolean showAd, String placement, String params) {
        return AdPacer.shouldShowAd(showAd, placement, params);
    }

    @Override
    public boolean isSupported(String suffix) {
        return AdPacer.isDebugPlacement(suffix);
    }

    @Override
    public void attachView(FrameLayout layout) {
        AdPacer.applyLayoutSize(layout);
    }
}
