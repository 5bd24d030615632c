/*
 * Groups one card per native ad of a placement, built from the VelmeTro registry when the view is
 * constructed. Clicks and binding are forwarded to every card. Once setOnCloseListener has been
 * called, closing any card destroys all the cards and tells the outer listener.
 */
package ads.sdk.nativead.view.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.nativead.view.listener.AdCloseListener;
import app.ad.view.NativeAdActions;
import app.ads.core.view.card.AdCard;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import app.ads.nativead.VelmeTro;

/**
 * The native ads of one placement shown together, each as an ad card; closing one closes them all.
 */
public class NativeCardView implements NativeAdActions {

    public final List<NativeAdActions> cards = new ArrayList<>();
    public AdCloseListener closeListener;
    public boolean closed;

    /**
     * Takes only the ads registered when the view is constructed; ads added to the registry later
     * are not included, and a placement with no ads gives an empty card list.
     */
    public NativeCardView(Context context, String placementId) {
        for (AdInfo adInfo : VelmeTro.getInstance().getAdInfoList(placementId)) {
            cards.add(new AdCard(context, VelmeTro.getInstance().getAdViewBase(adInfo)));
        }
    }

    @Override
    public void onClick() {
        for (NativeAdActions card : cards) {
            card.onClick();
        }
    }

    @Override
    public void setOnCloseListener(AdCloseListener closeListener) {
        this.closeListener = closeListener;
        for (NativeAdActions card : cards) {
            card.setOnCloseListener(new AdCloseListener() {
                @Override
                public void onClose() {
                    destroy();
                }
            });
        }
    }

    @Override
    public void destroy() {
        // This flag makes destroy run only once, so the outer listener hears a single close even
        // when several cards report a close.
        if (closed) {
            return;
        }
        closed = true;
        for (NativeAdActions card : cards) {
            card.destroy();
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void bindAd(ActivityProvider provider) {
        for (NativeAdActions card : cards) {
            card.bindAd(provider);
        }
    }
}
