/*
 * Shows a native ad inside a view and reports how far each ad gets. Once the ad is valid,
 * setAdResources picks its visual: a media view if the ad has one, then a cached icon bitmap, then
 * an image downloaded from getImageUrl. When no visual can be found, or the download fails, it
 * reports a load failure. Rendering then goes through setAdStyle and setAdText, which bind the
 * view through the activity provider or the ad manager. The base class holds the shared state in
 * nativeAd, state, mediaReady, menuBuilder and clickViews.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.emls.mi.R;

import java.util.List;

import ads.sdk.nativead.view.AdViewBase;
import ads.sdk.nativead.view.PopupMenuView;
import ads.sdk.nativead.view.VideoAdView;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import app.sdk.ad.nativead.AdManager2;
import app.image.cache.ImageLoader;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.DensityUtils;
import app.util.Logger2;

public abstract class AdBaseView extends NativeAdView {

    public AdBaseView(@NonNull Context context, VideoAdView videoAdView) {
        this(context, null, videoAdView);
    }

    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, VideoAdView videoAdView) {
        this(context, attrs, 0,videoAdView);
    }

    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, VideoAdView videoAdView) {
        super(context, attrs, defStyleAttr ,videoAdView);
        // The constructor passes null as the provider, so any later setAdText from this path binds
        // through AdManager2 instead of an activity provider.
        if (isAdValid()) {
            setAdResources(null);
        }
    }

    /**
     * Returns null when there is no ad. For example, the list [null, "", "a.png"] gives "a.png".
     * An empty list, or one holding only blank entries, falls back to imageUrl().
     */
    public String getImageUrl() {
        if (nativeAd != null) {
            // 取第一个非空的图片地址，没有则用备用地址
            List<String> imageUrls = nativeAd.getImageUrls();
            if (imageUrls != null && imageUrls.size() > 0) {
                for (String imageUrl : imageUrls) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        return imageUrl;
                    }
                }
            }
            return nativeAd.imageUrl();
        }
        return null;
    }

    @Override
    public void setAdResources(ActivityProvider activityProvider) {
        View mediaView = nativeAd.getMediaView();
        if (mediaView != null) {
            // An Android View can have only one parent, so the media view is detached first.
            // Adding it to a new layout while it still has a parent would throw
            // IllegalStateException.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            mediaReady = true;
            setMediaViewParams(mediaView);
            // Returns without setAdText, because setAdData finishes rendering once mediaReady is
            // true.
            return;
        }
        // The icon is checked before the URL is used, so a bitmap cached by an earlier successful
        // load skips the network.
        String url = getImageUrl();
        if (nativeAd.icon() != null) {
            mediaReady = true;
            setImageViewParams(nativeAd.icon());
        } else if (!TextUtils.isEmpty(url)) {
            // The load is asynchronous, so setAdData may run first and see mediaReady still false.
            // For that reason this callback finishes the rendering itself.
            loadImage(url, new ImageLoader.ImageLoadListener() {
                @Override
                public void onFailure(String url, String message) {
                    if (state == null) {
                        Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 86));
                        return;
                    }
                    // An ad id of -1 means there is no per-ad event channel, so the failure goes
                    // through the static AdInfo report with the request id instead.
                    if (state.getAdId() != -1) {
                        state.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 68), message, "", "");
                    } else {
                        AdInfo.reportFailure(state.getString(Base64DecryptUtils.decrypt(new byte[]{}, 194)),AdInfo.ErrorType.LOAD, state.getRequestId());
                    }
                }

                @Override
                public void onSuccess(String path, Bitmap image) {
                    if (state == null) {
                        Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 6));
                        return;
                    }
                    if (image == null) {
                        state.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 121), "", "");
                        return;
                    }
                    if (image.isRecycled()) {
                        state.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 143), "", "");
                        return;
                    }
                    // Storing the bitmap on the ad lets a later setAdResources call take the icon
                    // branch and skip downloading again.
                    nativeAd.setIcon(image);
                    mediaReady = true;
                   setImageViewParams(image);
                    if (AdBaseView.this.menuBuilder != null) {
                        setAdStyle(menuBuilder.build());
                    }
                  setAdText(activityProvider, getAdType());
                }
            });
        } else {
            // This branch runs when there is no media view, no icon and no usable URL, and it
            // reports the same kind of load failure as onFailure.
            if (state.getAdId() != -1) {
                state.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 150), "", "");
            } else {
                AdInfo.reportFailure(state.getString(Base64DecryptUtils.decrypt(new byte[]{}, 130)), AdInfo.ErrorType.LOAD, state.getRequestId());
            }
        }
    }

    public void setDownloadListener(TextView downloadTxt) {
        nativeAd.setTrackable(new AdViewBase.Trackable() {

        });
    }

    /**
     * Appends to llLayout a white 10sp title tag with 5dp horizontal padding, shown only when the
     * title is non-empty. It then appends a logo image 15dp tall with a 10dp left margin.
     */
    public void setGGLogo(LinearLayout llLayout) {
        if(nativeAd==null){
            return;
        }
            if(!TextUtils.isEmpty(nativeAd.getTitle())){
                TextView tvSource=new TextView(getContext());
                tvSource.setId(R.id.tv_source);
                tvSource.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 175)));
                tvSource.setText(nativeAd.getTitle());
                tvSource.setPadding(DensityUtils.dipToPx(getContext(),5),0,DensityUtils.dipToPx(getContext(),5),0);
                tvSource.setGravity(Gravity.CENTER);
                tvSource.setTextColor(Color.WHITE);
                tvSource.setTextSize(10);
                tvSource.setText(nativeAd.getTitle());
                llLayout.addView(tvSource,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int mdpi=DensityUtils.dipToPx(getContext(), 15);
            ImageView mImageView=new ImageView(getContext());
            int width;
            if(nativeAd.getLogo()!=null){
                // 按 logo 宽高比计算宽度
                width =nativeAd.getLogo().getWidth()*mdpi/nativeAd.getLogo().getHeight();
                mImageView.setImageBitmap(nativeAd.getLogo());
            }else {
                // Without a logo bitmap, the bundled drawable is shown at a fixed 30dp width.
                width=DensityUtils.dipToPx(getContext(), 30);
                mImageView.setImageResource(R.drawable.cli);
            }
            mImageView.setId(R.id.p30);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,mdpi);
            params.leftMargin=DensityUtils.dipToPx(getContext(), 10);
            llLayout.addView(mImageView,params);

    }

    @Override
    public void setAdData(ActivityProvider activityProvider) {

        // Does nothing while the image is still loading. The success callback of the load then
        // calls the same style and text steps.
        if (mediaReady) {
            if (menuBuilder != null) {
                setAdStyle(menuBuilder.build());
            }
            setAdText(activityProvider, getAdType());
        }
    }

    /**
     * 获取图片view
     */

    public ImageView createImageView(Context context, Bitmap bitmap) {

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 141));

        // A null bitmap gives a plain background colour as a placeholder instead of an empty
        // image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 167)));
        }
        return imageView;
    }

    public int getTimeout(AdInfo state) {
            int timeout = state.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 187));
        // 未配置时默认 1000
        if (timeout < 0) {
            timeout = 1000;
        }
        return timeout;
    }

    public void loadImage(String url, ImageLoader.ImageLoadListener loadListener) {
        // Uses the shared ImageLoader instance. The outcome arrives only through the listener's
        // onSuccess or onFailure.
        ImageLoader.sharedInstance().load(getContext(), url, loadListener);
    }


    @Override
    public void setAdStyle(PopupMenuView popupMenuView) {
        // The two steps are wrapped in separate try blocks, so a failure in styling still lets the
        // ad attach to the anchor. The cast of the anchor's layout params to
        // FrameLayout.LayoutParams throws if the anchor sits in another layout type, and that
        // error is only logged here.
        try {
            nativeAd.applyStyle(popupMenuView, clickViews, (FrameLayout.LayoutParams)popupMenuView.getAnchor().getLayoutParams());
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 88), e);
        }
        try {
            // The anchor must be a ViewGroup, because the ad is attached under it using the
            // anchor's own layout params.
            nativeAd.attachToParent((ViewGroup) popupMenuView.getAnchor(), clickViews, popupMenuView.getAnchor().getLayoutParams());
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 108), e);
        }
    }

    @Override
    public void setAdText(ActivityProvider activityProvider, String val) {
        if (state != null) {
            // The ad is marked loaded and shown before binding, so these marks are set even if the
            // bind below throws.
            state.markLoaded();
            state.markShown();
            if (state.getAdId() != -1) {
                // For ads with an id, retry runs unless either of the two configured values
                // matches, ignoring case. Ads without an id get a render failure report instead.
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 7).equalsIgnoreCase(state.getString(Base64DecryptUtils.decrypt(new byte[]{}, 175)))
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 71).equalsIgnoreCase(state.getString(Base64DecryptUtils.decrypt(new byte[]{}, 165)))) {
                    state.retry();
                }
            } else {
                AdInfo.reportFailure(state.getString(Base64DecryptUtils.decrypt(new byte[]{}, 110)), AdInfo.ErrorType.RENDER, state.getRequestId());
            }
        }

        try {
            // Binding prefers the activity provider. Exceptions from either path are logged and
            // never reach the caller.
            if (activityProvider != null) {
                activityProvider.bindView(this, val);
            } else {
                AdManager2.getInstance().loadAd(this,val);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 209), e);
        }

    }

}
