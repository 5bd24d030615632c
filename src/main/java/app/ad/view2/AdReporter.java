/*
 * Builds a bottom-anchored native ad banner. buildView inflates the layout, binds the title,
 * description, call-to-action and close views, and sets the media box to a 16:9 width. It also
 * fills in fallback text and registers the views that take clicks. Later, setImageViewParams or
 * setMediaViewParams put the creative into mediaLayout over a background drawn by fillContainer,
 * then add the logo. Those two methods rely on buildView having already assigned mediaLayout and
 * logoLayout. cachedBitmap is shared between the image path, the asynchronous image load and
 * destroy, which recycles it.
 */
package app.ad.view2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ratio.RatioFrameLayout;
import com.yx.emls.mi.R;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.DensityUtils;
import app.ads.nativead.ActivityProvider;
import app.ad.view.AdBaseView;
import ads.sdk.nativead.view.AdViewBase;
import ads.sdk.nativead.view.PopupMenuView;
import ads.sdk.nativead.view.VideoAdView;
import app.image.cache.ImageLoader;
import app.util.Logger2;

public class AdReporter extends AdBaseView {
    public RelativeLayout contentLayout;
    public TextView ctaView;
    public RatioFrameLayout mediaLayout;
    public LinearLayout logoLayout;
    public ViewGroup rootView;
    /**
     * Drives two sizes: the banner height set in isAdValid and the media width in buildView. At 2x
     * density, 100 dp gives 200 px tall and 200 * 16 / 9 = 355 px wide, since integer division
     * drops the fraction.
     */
    public static int HEIGHT_DP = 100;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered by the
     * async load in fillContainer; destroy recycles whichever is held.
     */
    public Bitmap cachedBitmap;

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 41);
    }

    public AdReporter(@NonNull Context context, VideoAdView bundle) {
        super(context, bundle);
    }

    @Override
    public void setDownloadListener(TextView textView) {
        nativeAd.setTrackable(new AdViewBase.Trackable() {

        });

    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.wpz);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        // Because width must equal height, both size checks test the same number. A 100x100 bitmap
        // is therefore centred at its own size, while 100x120 or 200x200 fills the parent.
        if (width == height && (((float) width) < 150.0f || ((float) height) < 150.0f)) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // The copy is made before fillContainer so it can serve as the background layer. The
        // full-size image view is added afterwards, so it stacks above that background and its
        // overlay.
        this.cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillContainer(mediaLayout, cachedBitmap);
        mediaLayout.addView(imageView, layoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View ggPlayer) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // For video the cover bitmap is the background. If the cover is null, fillContainer falls
        // back to loading from getImageUrl or, with no URL, to a plain colour.
        fillContainer(mediaLayout, nativeAd.getCoverBitmap());
        mediaLayout.addView(ggPlayer, params);
        setGGLogo(logoLayout);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null and isRecycled guards make repeated calls harmless, which matters because the
        // close icon can also trigger destroy.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public void buildView() {
        // Inflating with a null parent leaves the root without layout params from XML, so the ones
        // below decide its size: full width, wrap-content height, pinned to the bottom.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dbg, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(rootView, layoutParams);

        contentLayout = findViewById(R.id.w6m);
        ctaView = findViewById(R.id.vpj);
        TextView textView = findViewById(R.id.title_text);
        TextView descText = findViewById(R.id.p8d);
        mediaLayout = findViewById(R.id.e2q);
        ImageView closeIcon = findViewById(R.id.m4s);

        // The logo row is built in code and anchored to the bottom-right corner of contentLayout.
        // Its id is then handed to the popup builder along with the other view ids.
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.h83);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(logoLayout, layoutParams2);

        // The builder is given the ids of the call-to-action, media, logo, title and description
        // views, then stored in menuBuilder.
        PopupMenuView.PopupMenuBuilder popupMenuBuilder = new PopupMenuView.PopupMenuBuilder(rootView);
        popupMenuBuilder.setGravity(R.id.vpj);
        popupMenuBuilder.setHeight(R.id.e2q);
        popupMenuBuilder.setOffsetY(R.id.h83);
        popupMenuBuilder.setRadius(R.id.title_text);
        popupMenuBuilder.setWidth(R.id.p8d);
        menuBuilder = popupMenuBuilder;

        ViewGroup.LayoutParams mediaParams = mediaLayout.getLayoutParams();
        // The width is derived from the banner height so the media box keeps a 16:9 ratio against
        // HEIGHT_DP.
        mediaParams.width = DensityUtils.dp2px(getContext(), HEIGHT_DP) * 16 / 9;
        mediaLayout.setLayoutParams(mediaParams);

        // Only these four views are registered as click targets; the close icon and description
        // are not included.
        clickViews.add(contentLayout);
        clickViews.add(mediaLayout);
        clickViews.add(ctaView);
        clickViews.add(textView);

        // A null or empty description hides the text with INVISIBLE, which keeps its space in the
        // layout so neighbouring views do not shift.
        String text = TextUtils.isEmpty(nativeAd.getDescription()) ? "" : nativeAd.getDescription();
        if (!TextUtils.isEmpty(text)) {
            descText.setText(text);
        } else {
            descText.setVisibility(View.INVISIBLE);
        }

        text = nativeAd.getButtonText();
        if (!TextUtils.isEmpty(text)) {
            ctaView.setText(text);
        } else {
            // With no button text from the ad, a built-in label is shown instead.
            ctaView.setText(HexDecryptUtils.decrypt(new byte[]{}, 196));
        }
        // The same fallback pattern applies to the title when the ad supplies none.
        text = TextUtils.isEmpty(nativeAd.getTitle()) ? HexDecryptUtils.decrypt(new byte[]{}, 133) : nativeAd.getTitle();
        textView.setText(text);

        // Swallows clicks on the ad body itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through destroy, so cachedBitmap is released here as well.
                destroy();
            }
        });

        // This runs last, once ctaView has been assigned above.
        setDownloadListener(ctaView);
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 87);
    }

    /**
     * Three cases are handled. With a bitmap, it adds an image layer plus a stretched cce overlay.
     * With no bitmap but a URL, it adds the same two layers and fills the image when the load
     * finishes. With neither, it only sets a background colour. The final log line runs in every
     * case.
     */
    public final void fillContainer(final FrameLayout frameLayout, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            frameLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            ImageView imageView2 = new ImageView(getContext());
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageResource(R.drawable.cce);
            frameLayout.addView(imageView2, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String keyPicUrl = getImageUrl();
            if (!TextUtils.isEmpty(keyPicUrl)) {
                final ImageView imageView3 = createImageView(getContext(), null);
                frameLayout.addView(imageView3, new FrameLayout.LayoutParams(-1, -1));
                ImageView imageView4 = new ImageView(getContext());
                imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView4.setImageResource(R.drawable.cce);
                frameLayout.addView(imageView4, new FrameLayout.LayoutParams(-1, -1));
                loadImage(keyPicUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onFailure(String str, String str2) {
                        // A null state makes the callback just log and return, leaving the frame
                        // unchanged.
                        if (state == null) {
                            Logger2.w(Base64DecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 161));
                            return;
                        }
                        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 83) + str2);
                        frameLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 18)));
                    }

                    @Override
                    public void onSuccess(String str, Bitmap bitmap) {
                        if (state == null) {
                            Logger2.w(HexDecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 30));
                        } else if (bitmap == null) {
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 243));
                            frameLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 171)));
                        } else {
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 233));
                            // The loaded bitmap replaces cachedBitmap and is shown in the image
                            // layer added earlier.
                            cachedBitmap = bitmap;
                            imageView3.setImageBitmap(cachedBitmap);
                        }
                    }
                });
            } else {
                frameLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 248)));
            }
        }
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 31));
    }

    @Override
    public void setAdText(ActivityProvider extraProperties, String fallbackText) {
        super.setAdText(extraProperties, fallbackText);
        // Endlessly repeating oscillation of the call-to-action view
        AnimatorSet animatorSet = new AnimatorSet();
        // The keyframes go 0, 15, 0, -15 three times and end at 0, so every pass starts and stops
        // at rest.
        ObjectAnimator translate = ObjectAnimator.ofFloat(this.ctaView, Base64DecryptUtils.decrypt(new byte[]{}, 24), new float[]{0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f});
        // A repeat count of -1 equals ValueAnimator.INFINITE, so the shake never stops on its own;
        // the set is kept in animator.
        translate.setRepeatCount(-1);
        // The set's duration applies to its child, so each full pass takes 1000 ms, about 83 ms
        // per keyframe step across the 12 steps.
        animatorSet.setDuration(1000);
        animatorSet.play(translate);
        this.animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public boolean isAdValid() {
        // The view is resized to full width and HEIGHT_DP tall, then true is returned
        // unconditionally.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, DensityUtils.dp2px(getContext(), HEIGHT_DP));
        setLayoutParams(layoutParams);
        return true;
    }
}
