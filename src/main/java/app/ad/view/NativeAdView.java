/*
 * Provides the base FrameLayout for native ad views, with subclasses supplying layout, styling and
 * content through the abstract hooks. The constructor stores the VideoAdView and its AdInfo and
 * builds the layout through buildView. bindAd then fills the view through setAdData, but only
 * while an ad state exists and the view has no parent. releaseResources tears everything down in
 * separate stages. With action 1, which destroy uses, it also notifies the close listener,
 * finishes or tracks the ad state, destroys the ad and clears the references.
 */
package app.ad.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import ads.sdk.nativead.view.PopupMenuView;
import ads.sdk.nativead.view.VideoAdView;
import ads.sdk.nativead.view.listener.AdCloseListener;
import app.util.Logger2;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.ViewUtils;

public abstract class NativeAdView extends FrameLayout implements NativeAdActions {

    /**
     * Cleared together with the child views whenever releaseResources runs.
     */
    public List<View> clickViews = new ArrayList<>();
    public Animator animator;
    public Bitmap icon;
    public VideoAdView nativeAd;
    public PopupMenuView.PopupMenuBuilder menuBuilder;
    public AdInfo state;
    public List<AdInfo> controllers;
    public List<VideoAdView> adDataList;
    public boolean mediaReady;
    public AdCloseListener adCloseListener;

    public NativeAdView(@NonNull Context context, VideoAdView msgData) {
        this(context, null, msgData);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, VideoAdView msgData) {
        this(context, attrs, 0, msgData);
    }

    /**
     * buildView runs inside this constructor, before any subclass field initializers or
     * constructor body, so it can rely only on the fields set here.
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, VideoAdView msgData) {
        super(context, attrs, defStyleAttr);
        this.nativeAd = msgData;
        // Without an AdInfo no layout is built and state stays null, so a later bindAd returns
        // without binding anything.
        if (msgData != null && msgData.getAdInfo() != null) {
            this.nativeAd = msgData;
            this.state = msgData.getAdInfo();
            buildView();
        }
    }

    @Override
    public void setOnCloseListener(AdCloseListener closeListener) {
        this.adCloseListener = closeListener;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void destroy() {
        // Takes the full teardown path, including the close callback, the ad-state handling and
        // destroying the ad.
        releaseResources(1);
    }

    // action 1 additionally notifies the close listener and releases the ad state
    public void releaseResources(int action) {

        // Each stage has its own try block, so an exception is logged and the later stages still
        // run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 128),
                    Base64DecryptUtils.decrypt(new byte[]{}, 204), e);
        }


        try {
            removeAllViews();
            ViewUtils.removeFromParent(this);
            clickViews.clear();
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 187),
                    HexDecryptUtils.decrypt(new byte[]{}, 160), e);
        }

        // Only the reference is dropped; the bitmap is not recycled here.
        if (icon != null && !icon.isRecycled()) {
            icon = null;
        }
        // Any other action value stops after the animation, views and icon, leaving the listener,
        // the ad and state in place.
        if (action == 1) {
            try {
                if (adCloseListener != null) {
                    adCloseListener.onClose();
                }

                if (state != null) {
                    // A status of -1 records three close events built from values on state; any
                    // other status calls show instead.
                    if (state.getStatus() != -1) {
                        state.show();
                    } else {
                        AdInfo.trackClosed(state.getValue(HexDecryptUtils.decrypt(new byte[]{}, 87)), AdInfo.ActivityHolder.state, state.getCallback());
                        AdInfo.trackClosed(state.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 112)), AdInfo.ActivityHolder.resumeHandled, state.getCallback());
                        AdInfo.trackClosed(state.getValue(HexDecryptUtils.decrypt(new byte[]{}, 156)), AdInfo.ActivityHolder.excludedActivities, state.getCallback());
                    }
                    // Runs on both branches once state exists, before the reference is cleared
                    // below.
                    state.recycle();
                }

            } catch (Exception e) {
                Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 51),
                        Base64DecryptUtils.decrypt(new byte[]{}, 129), e);
            }

            try {
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
                // With these nulled, a repeated destroy skips the listener, state and ad steps.
                adCloseListener = null;
                menuBuilder = null;
                state = null;
            } catch (Exception e) {
                Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 66),
                        HexDecryptUtils.decrypt(new byte[]{}, 147), e);
            }

        }
    }

    @Override
    public void bindAd(ActivityProvider param) {
        // State is null when the constructor got no AdInfo or when a full release has already run.
        if (this.state == null) {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 90),
                    Base64DecryptUtils.decrypt(new byte[]{}, 151));
            return;
        }

        // A view that is still attached somewhere is not rebound; the failure is reported through
        // state instead.
        if (this.getParent() != null) {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 90),
                    Base64DecryptUtils.decrypt(new byte[]{}, 227) + this);
            this.state.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 100),
                    Base64DecryptUtils.decrypt(new byte[]{}, 237), "", "");
            return;
        }

        setAdData(param);
    }

    /**
     * Called only from bindAd, after both checks pass.
     */
    public abstract void setAdData(ActivityProvider param);

    public abstract boolean isAdValid();

    public abstract void buildView();

    public abstract void setAdStyle(PopupMenuView adMap);

    public abstract void setAdResources(ActivityProvider param);

    public abstract String getAdType();

    public abstract void setMediaViewParams(View mediaView);

    public abstract void setImageViewParams(Bitmap icon);

    public abstract void setAdText(ActivityProvider param, String adType);

}
