/*
 * Builds and lays out a native ad card. inflateLayout picks an XML layout from the AdInfo type.
 * buildView then finds the child views, fills the title, description and button text, wires the
 * close and download clicks, and adds the inflated root to this view. Afterwards
 * setImageViewParams or setMediaViewParams fill the RatioFrameLayout media area, and both go
 * through setupMediaImage, which reads the orientation that setupOrientation stored during
 * buildView. The fields adType, rootView, mediaLayout and orientation are set early in buildView
 * and read by nearly every later method, so buildView has to run before the media setters and
 * setAdText.
 */
package app.ads.core.view.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ratio.RatioFrameLayout;
import com.ripple.RippleButton;
import com.yx.emls.mi.R;

import java.util.List;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.DensityUtils;
import app.util.DimensionUtils;
import app.util.Logger2;
import app.image.cache.ImageLoader;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import ads.sdk.nativead.view.PopupMenuView;
import ads.sdk.nativead.view.VideoAdView;
import app.ad.view.AdBaseView;

/**
 * The ad card view. It keeps its child views in public fields so callers and the base view can
 * reach them after buildView. It also uses state (the AdInfo), nativeAd, clickViews, menuBuilder,
 * animator and icon, which come from AdBaseView.
 */
public class AdCard extends AdBaseView {


    /**
     * Shown only after the getTimeout delay; updateCloseButton makes it INVISIBLE first. In some
     * categories it is also moved to the right edge.
     */
    public FrameLayout frameContainer;
    public TextView titleView; // 标题
    /**
     * Close control. Its size depends on adType in updateCloseButton, onClick enlarges it for
     * types 19 to 21, and a click on it either releases or destroys the card.
     */
    public View closeView;
    /**
     * The media area. Its ratio and width are set by the image and media setters and by the
     * landscape pre-draw listener.
     */
    public RatioFrameLayout mediaLayout;
    public TextView descriptionView; // 描述或标题
    public TextView buttonView; // 功能按钮
    /**
     * Created in code, not taken from the layout. It is placed at the bottom right of the media
     * area and passed to setGGLogo.
     */
    public LinearLayout buttonContainer;

    /**
     * Top margin in pixels, read from an AdInfo extra in isAdValid. It is applied to the single
     * child only when it is greater than 0.
     */
    public int topMarginPx;//marginTop
    /**
     * Set from AdInfo.getType in inflateLayout. Unsupported types, including 16 and 17, are
     * rewritten to 3 there, so later checks for the range 9 to 17 only ever see 9 to 15.
     */
    public int adType;
    /**
     * screenWidth and screenHeight are the display size in pixels, set in setupOrientation. Type
     * 15 also uses screenHeight as the start value of its entry animation.
     */
    public int screenWidth;
    public int layoutResId;
    public int screenHeight;
    /**
     * Counts pre-draw passes in landscape so the listener removes itself after the third pass.
     */
    public int preDrawCount;
    public View rootView;

    /**
     * View with the id w6m. In landscape its width is recomputed from the media width, and for
     * type 15 it is the target of the entry animation.
     */
    public View animatedView;
    /**
     * Either SCREEN_ORIENTATION_PORTRAIT or SCREEN_ORIENTATION_LANDSCAPE, chosen in
     * setupOrientation by comparing the screen width with its height.
     */
    public int orientation;

    /**
     * Layout change for type 15 after a media view has been added. It moves the media frame down
     * by a further 44dp, makes the g0n container wrap its content with no weight, and makes the
     * iq6 container fill its parent. The casts assume the media frame sits in a RelativeLayout and
     * that both containers sit in LinearLayouts; any other parent throws ClassCastException.
     */
    private void setDialog15TopLayoutParams(RatioFrameLayout frame) {
        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) (frame.getLayoutParams());
        relLayoutParams.topMargin += DensityUtils.dp2px(getContext(), 44);
        frame.setLayoutParams(relLayoutParams);
        RelativeLayout r1 = rootView.findViewById(R.id.g0n);
        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) (r1.getLayoutParams());
        l1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        l1.weight = 0;
        r1.setLayoutParams(l1);
        RelativeLayout r2 = rootView.findViewById(R.id.iq6);
        LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) (r2.getLayoutParams());
        l2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        r2.setLayoutParams(l2);
    }

    /**
     * 自定义子布局时，关闭事件的监听
     */
    public ChildViewCloseListener closeListener;

    public AdCard(@NonNull Context context, @NonNull VideoAdView adHelper) {
        super(context, adHelper);
    }

    /**
     * Creates the popup menu builder on the first call and caches it in menuBuilder. Later calls
     * return the cached builder, including the one buildView stores, so the ids that buildView
     * sets afterwards stay in effect.
     */
    public PopupMenuView.PopupMenuBuilder getBuilder() {
        if (menuBuilder != null) {
            return menuBuilder;
        }

        // Every setter here receives a view id from rootView, so rootView must already be
        // inflated.
        PopupMenuView.PopupMenuBuilder builder = new PopupMenuView.PopupMenuBuilder(rootView);
        builder.setHeight(R.id.e2q);
        builder.setOffsetY(R.id.h83);
        builder.setGravity(R.id.vpj);
        builder.setRadius(R.id.title_text);
        builder.setWidth(R.id.p8d);
        menuBuilder = builder;

        return builder;
    }

    public TextView getButtonView() {
        return buttonView;
    }


    public List<View> getClickViewList() {
        return clickViews;
    }


    public RatioFrameLayout getMediaLayout() {
        return mediaLayout;
    }

    /**
     * Runs the base click handling first. For types 19 to 21 it then grows the close button to
     * 25dp, from the 11, 15 or 20dp set in updateCloseButton. Any exception, such as a null
     * closeView, is swallowed, so the click itself still counts.
     */
    @Override
    public void onClick() {
        super.onClick();
        try {
            if (adType == 19 || adType == 20 || adType == 21) {
                //点击后调整关闭按钮大小
                int closeSize = DensityUtils.dp2px(getContext(), 25);
                ViewGroup.LayoutParams closeParams = closeView.getLayoutParams();
                closeParams.width = closeSize;
                closeParams.height = closeSize;
                closeView.setLayoutParams(closeParams);
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 17));
            }
        } catch (Exception ignored) {
        }
    }

    public void setChildViewCloseListener(ChildViewCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Shows a loaded bitmap in the media area. It sets the frame ratio from the bitmap, adds the
     * background layers through setupMediaImage (for all types except 15), and then puts the image
     * and the bottom-right button container on top, in that order.
     */
    @Override
    public void setImageViewParams(Bitmap cache) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(cache);
        imageView.setId(R.id.wpz);
        int bitmapWidth = cache.getWidth();
        int bitmapHeight = cache.getHeight();

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER;
        // A square bitmap smaller than 150 px is shown at its own pixel size instead of being
        // stretched. For example, a 100x100 icon stays 100x100 and is centred.
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {
            params1.width = bitmapWidth;
            params1.height = bitmapHeight;
        }

        // Outside types 9 to 17 the frame follows the bitmap's aspect. For example, 1200x750 gives
        // 1.6. A ratio of exactly 0 happens only when the width is 0, and then 1.6 is used.
        if (adType < 9 || adType > 17) {
            float ratio = (float) bitmapWidth / bitmapHeight;
            if (ratio == 0) {
                mediaLayout.setRatio(1.6f);
            } else {
                mediaLayout.setRatio(ratio);
            }
        } else if (adType == 15) {
            int paddingTB = DensityUtils.dp2px(getContext(), 4);
            int paddingLR = DensityUtils.dp2px(getContext(), 2);
            imageView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
            imageView.setBackgroundResource(R.drawable.md6);
        }
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 219) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 254) + mediaLayout.getRatio());

        // Except for type 15, the bitmap is copied as a mutable RGB_565 bitmap. The copy is handed
        // to nativeAd and to setupMediaImage, while the ImageView added below keeps showing the
        // original.
        if (adType != 15) {
            cache = cache.copy(Bitmap.Config.RGB_565, true);
            nativeAd.setBitmap(cache);
            setupMediaImage(mediaLayout, cache);
        }

        // Added after setupMediaImage's views, so the image is drawn above the cropped copy and
        // the cce overlay.
        mediaLayout.addView(imageView, params1);
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(buttonContainer, buttonLayoutParams);
        setGGLogo(buttonContainer);
    }

    /**
     * Shows a ready media view instead of a bitmap. The ratio is fixed at 1.6, the ad icon drawn
     * by setupMediaImage sits beneath it, and the button container sits at the bottom right on
     * top.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER;
        float ratio = 1.6f;
        mediaLayout.setRatio(ratio);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 140) + ratio);
        setupMediaImage(mediaLayout, nativeAd.getIcon());
        mediaLayout.addView(mediaView, params1); // 图片布局,铺满 FrameLayout
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(buttonContainer, buttonLayoutParams);
        setGGLogo(buttonContainer);

        // The extra type 15 layout change runs only on this path; setImageViewParams handles type
        // 15 through padding instead.
        if (adType == 15) {
            setDialog15TopLayoutParams(mediaLayout);
        }
    }


    /**
     * Wires the close button, the download action on buttonView and a click listener on the card
     * itself. buildView calls it after all views are found, because closeView and buttonView must
     * not be null here.
     */
    public final void bindClickListeners() {
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    // A listener that returns 1 asks only for releaseResources(0). Any other
                    // value, or having no listener at all, destroys the card.
                    if (closeListener.onChildClose(state) == 1) {
                        releaseResources(0);
                    } else {
                        destroy();
                    }
                } else {
                    destroy();
                }
            }
        });
        setDownloadListener(buttonView);
        // The listener body is empty. Having a listener makes the card clickable, so taps on its
        // blank areas are handled by the card and do not reach the views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void releaseResources(int type) {
        super.releaseResources(type);
    }

    /**
     * Builds the whole card from state. It inflates the layout, looks up the views, fills the
     * text, wires clicks, sizes the close button, applies orientation and layout params, adds
     * rootView, then schedules frameContainer to appear and starts the animation. Each step relies
     * on fields set by the steps before it.
     */
    @Override
    public void buildView() {
        // 从 AdInfo 中确定使用哪个布局
        inflateLayout();

        // Same builder setup as getBuilder, but always rebuilt here, so a new rootView replaces
        // any builder cached from an earlier build.
        PopupMenuView.PopupMenuBuilder builder = new PopupMenuView.PopupMenuBuilder(rootView);
        builder.setHeight(R.id.e2q);
        builder.setOffsetY(R.id.h83);
        builder.setGravity(R.id.vpj);
        builder.setRadius(R.id.title_text);
        builder.setWidth(R.id.p8d);
        menuBuilder = builder;


        // 查找所有控件
        titleView = rootView.findViewById(R.id.title_text);
        closeView = rootView.findViewById(R.id.m4s);
        frameContainer = rootView.findViewById(R.id.mzt);

        mediaLayout = rootView.findViewById(R.id.e2q);


        descriptionView = rootView.findViewById(R.id.p8d);

        // Layouts without a plain vpj button must contain a RippleButton with id f6v. Its inner
        // button is given the vpj id so the menu builder and later lookups treat it like the plain
        // button. If neither view exists, ab is null and this throws.
        buttonView = rootView.findViewById(R.id.vpj);
        if (buttonView == null) {
            RippleButton ab = rootView.findViewById(R.id.f6v);
            buttonView = ab.getButtonView();
            buttonView.setId(R.id.vpj);
            ab.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 32)));
            ab.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 131)));
        }

        // The id h83 matches the setOffsetY id given to the menu builder, so the builder can find
        // this container once setImageViewParams or setMediaViewParams adds it.
        buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setId(R.id.h83);

        View adIcon = rootView.findViewById(R.id.pk6);
        animatedView = rootView.findViewById(R.id.w6m);

        clickViews.add(animatedView);
        clickViews.add(mediaLayout);

        // For types 10, 12 and 14 the ad icon is hidden and the area below it moves up to the top
        // (animatedView must be in a RelativeLayout). For every other type the icon is clickable.
        if (adIcon != null) {
            if (adType == 10 || adType == 12 || adType == 14) {
                adIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) (animatedView.getLayoutParams());
                relLayoutParams.topMargin = 0;
                animatedView.setLayoutParams(relLayoutParams);
            } else {
                clickViews.add(adIcon);
            }
        }

        // Type 15 shows a separate icon loaded in the background. The bitmap is kept in icon and
        // set once loading succeeds; a failure leaves the ImageView visible but without an image.
        if (adType == 15) {
            String iconUrl = nativeAd.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageView iconImage = rootView.findViewById(R.id.laq);
                iconImage.setVisibility(VISIBLE);
                menuBuilder.setOffsetX(R.id.laq);
                ImageLoader.sharedInstance().load(getContext(), iconUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onSuccess(String s, Bitmap bitmap) {
                        if (iconImage == null) {
                            return;
                        }
                        icon = bitmap;
                        iconImage.setImageBitmap(icon);
                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
            }
        }

        // The title defaults to empty, while the summary and button text fall back to built-in
        // defaults when AdInfo leaves them empty.
        String title = "";
        if(!TextUtils.isEmpty(nativeAd.getTitle())){
            title = nativeAd.getTitle();
        }
        String content = HexDecryptUtils.decrypt(new byte[]{}, 126);
        if (!TextUtils.isEmpty(nativeAd.getSummary())) {
            content = nativeAd.getSummary();
        }
        String button = HexDecryptUtils.decrypt(new byte[]{}, 230);
        if (!TextUtils.isEmpty(nativeAd.getDownloadAppButton())) {
            button = nativeAd.getDownloadAppButton();
        }
        // The title view shows the summary, not the title.
        if (titleView != null) {
            if(!TextUtils.isEmpty(content)) {
                titleView.setText(content);
            }
            menuBuilder.setRadius(R.id.title_text);
        }
        // The description view gets the title. Types 3 and 6 join summary, separator and title, so
        // title "A" with summary "B" becomes "B", the separator, then "A". Other types use the
        // title alone, or the summary when the title is empty.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)) {
            if (adType == 3 || adType == 6) {
                title = content + Base64DecryptUtils.decrypt(new byte[]{}, 249) + title;
            } else {
                if (TextUtils.isEmpty(title)) {
                    title = content;
                }
            }
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(title);
                menuBuilder.setWidth(R.id.p8d);
            }
        }
        // The button is clickable, shows the button text and gives its own id (vpj, which may have
        // just been set from the RippleButton) to setWidth, replacing the description id set just
        // above.
        if (buttonView != null) {
            clickViews.add(buttonView);
            buttonView.setText(button);
            menuBuilder.setWidth(buttonView.getId());
        }

        // 设置点击事件监听器
        bindClickListeners();
        // 设置关闭按钮的样式
        updateCloseButton();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Sets orientation, screenWidth and screenHeight, and may change params, so it has to run
        // before the orientation check below and before any setupMediaImage call.
        setupOrientation(mediaLayout, params);
        // Type 15 fills the whole height below a top margin from DimensionUtils. Other types are
        // centred and wrap their height, and in portrait four categories get 10dp side margins. A
        // null category throws inside the try and leaves the margins unset.
        if (adType == 15) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            int statusHeight = DimensionUtils.getDimensionPixelSizeByName(getContext());
            params.topMargin = statusHeight;
        } else {
            params.gravity = Gravity.CENTER;
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                try {
                    String category = state.getCategory().toLowerCase();
                    if (TextUtils.equals(category, HexDecryptUtils.decrypt(new byte[]{}, 52)) || TextUtils.equals(category, Base64DecryptUtils.decrypt(new byte[]{}, 90)) || TextUtils.equals(category, Base64DecryptUtils.decrypt(new byte[]{}, 168)) || TextUtils.equals(category, HexDecryptUtils.decrypt(new byte[]{}, 240))) {
                        params.leftMargin = params.rightMargin = DensityUtils.dp2px(getContext(), 10);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        addView(rootView, params);


        // With a positive timeout, frameContainer appears that many milliseconds later on the
        // thread that created the Handler. Otherwise it appears at once.
        int delay = getTimeout(state);

        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (frameContainer != null) {
                        frameContainer.setVisibility(VISIBLE);
                    }
                }
            }, delay);
        } else if (frameContainer != null) {
            frameContainer.setVisibility(VISIBLE);
        }


        // Type 15 animates w6m from screenHeight to 0 over 500 ms. Other types pulse the button
        // forever, with two animators going 1.0 to 0.8 to 1.0 together. The 1000 ms set on the
        // AnimatorSet applies to both children.
        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.w6m), Base64DecryptUtils.decrypt(new byte[]{}, 26), new float[]{screenHeight, 0});
            animator.setDuration(500);
            animator.start();
        } else {
            animator = new AnimatorSet();
            ObjectAnimator scaleDown1 = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 67), 1.0f, 0.8f, 1.0f);
            ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 107), 1.0f, 0.8f, 1.0f);
            scaleDown1.setRepeatCount(ObjectAnimator.INFINITE);
            scaleDown2.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setDuration(1000);
            ((AnimatorSet) animator).play(scaleDown1).with(scaleDown2);
            animator.start();
        }
    }

    /**
     * Adds image layers to the media frame. With a bitmap, the image is placed under the cce
     * overlay, except in portrait for types outside 9 to 17, where layers are added only when the
     * bitmap is too narrow or too small. Without a bitmap it loads the ad image URL into a
     * placeholder, or falls back to a plain background colour.
     */
    public final void setupMediaImage(RatioFrameLayout frame, Bitmap bitmap) {


        if (bitmap != null) {
            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (adType >= 9 && adType <= 17) {
                    frame.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.cce);
                    frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    // The 5/3 threshold decides the portrait case. For example, 1000x750 (1.33) or
                    // any side under 150 px sets the ratio to 5/3 and center-crops the image. A
                    // 1920x1080 bitmap (1.78) adds nothing here.
                    float ratio = (float) 5 / 3;
                    if (bw / bh < ratio || (bw < 150 || bh < 150)) {
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 211) + ratio);
                        frame.setRatio(ratio);
                        ImageView imageView = createImageView(getContext(), bitmap);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ImageView imageView1 = new ImageView(getContext());
                        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView1.setImageResource(R.drawable.cce);
                        frame.addView(imageView1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            } else {
                frame.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.cce);
                frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // The placeholder and overlay are added before the download starts, so the frame is
            // laid out at once and only the image is filled in later.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView mediaImage = createImageView(getContext(), null);
                frame.addView(mediaImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView backImageView = new ImageView(getContext());
                backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                backImageView.setImageResource(R.drawable.cce);
                frame.addView(backImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onSuccess(String s, Bitmap bitmap) {
                        // A null state means the card was released before the load finished, so
                        // nothing is touched.
                        if (state == null) {
                            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 35));
                            return;
                        }

                        // A null bitmap from a successful load and an outright failure both end in
                        // a solid background colour on the frame. Only a real bitmap is shown and
                        // handed to nativeAd.
                        if (bitmap == null) {
                            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 118));
                            frame.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 161)));
                        } else {
                            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 169));
                            nativeAd.setBitmap(bitmap);
                            mediaImage.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        if (state == null) {
                            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 55));
                            return;
                        }
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 184) + s1);
                        frame.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 93)));
                    }
                });
            } else {
                frame.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 46)));
            }
        }

        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 236));

    }

    /**
     * Sets adType from state and maps it to a layout. Several types share one layout: 3, 32 and 19
     * to 23 use kye, and 11, 12 and 24 to 26 use izv. state must be set before this runs.
     */
    public final void inflateLayout() {
        final AdInfo adInfo = state;
        adType = adInfo.getType();
        switch (adType) {
            case 1:
                layoutResId = R.layout.n9i;
                break;
            case 2:
                layoutResId = R.layout.x6g;
                break;
            case 3:
            case 32:
                layoutResId = R.layout.kye;
                break;
            case 4:
                layoutResId = R.layout.ap0;
                break;
            case 5:
                layoutResId = R.layout.vlv;
                break;
            case 6:
                layoutResId = R.layout.v7t;
                break;
            case 7:
                layoutResId = R.layout.zp9;
                break;
            case 8:
                layoutResId = R.layout.t1n;
                break;
            case 9:
            case 10:
                layoutResId = R.layout.rn_;
                break;
            case 11:
            case 12:
                layoutResId = R.layout.izv;
                break;
            case 13:
            case 14:
                layoutResId = R.layout.gnl;
                break;
            case 15:
                layoutResId = R.layout.trh;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutResId = R.layout.kye;
                break;
            case 24:
            case 25:
            case 26:
                layoutResId = R.layout.izv;
                break;
            // Any other type, for example 16, 17 or 18, is reported through AdInfo, uses the kye
            // layout and is then handled everywhere as type 3. One effect is that its description
            // joins the summary and the title.
            default:
                // 未支持的布局类型，上报后回退到类型 3
                adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 151));
                adType = 3;
                layoutResId = R.layout.kye;
        }
        // Inflated with no parent, so the layout_ attributes of the XML root are ignored.
        // buildView supplies the real layout params when it adds rootView.
        rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);

        // The card gets a background colour unless the layout name matches one of two values.
        // getLayoutName must not return null.
        if (!adInfo.getLayoutName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 118))
                && !adInfo.getLayoutName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 97))) {
            setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 153)));// 设置背景颜色
        }
    }


    /**
     * Sets the close button size from adType: 11dp for type 19, 15dp for 20 and 23, 20dp for 21,
     * 10dp for 22 and 32dp for 32. Every other type keeps the size from the layout. Whatever the
     * type, frameContainer ends up INVISIBLE until buildView or setAdText shows it.
     */
    public final void updateCloseButton() {
        int closeSize = 0;
        if (adType == 19) {
            closeSize = DensityUtils.dp2px(getContext(), 11);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 189));
        } else if (adType == 20 || adType == 23) {
            closeSize = DensityUtils.dp2px(getContext(), 15);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 240));
        } else if (adType == 21) {
            closeSize = DensityUtils.dp2px(getContext(), 20);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 39));
        } else if (adType == 22) {
            closeSize = DensityUtils.dp2px(getContext(), 10);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 140));
        } else if (adType == 32) {
            closeSize = DensityUtils.dp2px(getContext(), 32);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 234));
        } else {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 92));
        }
        if (closeSize > 0) {
            try {
                ViewGroup.LayoutParams closeParams = closeView.getLayoutParams();
                closeParams.width = closeSize;
                closeParams.height = closeSize;
                closeView.setLayoutParams(closeParams);
                // For one category, frameContainer is moved to the right edge. Its params are
                // changed in place without setLayoutParams, so the change takes effect at the next
                // layout pass. Any exception here, such as a null category, is printed and does
                // not stop the method.
                String category = state.getCategory().toLowerCase();
                if (!TextUtils.isEmpty(category) && HexDecryptUtils.decrypt(new byte[]{}, 164).equals(category) && frameContainer != null) {
                    LinearLayout.LayoutParams rootLayoutParams = (LinearLayout.LayoutParams) frameContainer.getLayoutParams();
                    rootLayoutParams.gravity = Gravity.RIGHT;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (frameContainer != null) {
            frameContainer.setVisibility(INVISIBLE);
        }
    }

    /**
     * Returns a fixed string rather than a value derived from adType.
     */
    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 15);
    }


    /**
     * Reads the display size from the default display. A screen wider than tall counts as
     * landscape and makes the media frame fill its parent's height, while a square screen counts
     * as portrait. In landscape the content wraps its width and fills the height, and a pre-draw
     * listener then fits the widths to the media frame's real size.
     */
    public final void setupOrientation(final RatioFrameLayout frame, FrameLayout.LayoutParams params) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 133));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        if (screenWidth > screenHeight) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 29));
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            ViewGroup.LayoutParams frameParams = frame.getLayoutParams();
            frameParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            frame.setLayoutParams(frameParams);
        } else {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 170));
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        frame.setScreenOrientation(orientation);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 105));
            preDrawCount = 0;
            // Types 2 and 5 also let their n0d container wrap its width, so the widths computed
            // below are not held at a fixed layout width.
            if (adType == 2 || adType == 5) {
                View fl = rootView.findViewById(R.id.n0d);
                if (fl != null) {
                    ViewGroup.LayoutParams flParams = fl.getLayoutParams();
                    flParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    fl.setLayoutParams(flParams);
                }
            }

            // 横屏时按媒体区域的实际尺寸重新计算内容宽度
            frame.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The count is checked before it is incremented, so the body runs on passes 0,
                    // 1 and 2 and the listener removes itself during the third pass. This gives
                    // the resize three layout rounds to settle.
                    if (preDrawCount > 1) {
                        frame.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    ViewGroup.LayoutParams layoutParams = animatedView.getLayoutParams();
                    if (layoutParams != null) {
                        int paddingLeft = animatedView.getPaddingLeft();
                        int paddingRight = animatedView.getPaddingRight();
                        int w;
                        // w is the width animatedView needs to hold the frame plus its own side
                        // padding. Types 9 to 17 add another 10dp on each side.
                        if (adType >= 9 && adType <= 17) {
                            w = paddingLeft + frame.getWidth() + paddingRight + DensityUtils.dp2px(getContext(), 10) * 2;
                        } else {
                            w = paddingLeft + frame.getWidth() + paddingRight;
                        }
                        int max = rootView.getHeight() * 9 / 10; // 根布局高度的 9/10
                        ViewGroup.LayoutParams frameParams = frame.getLayoutParams();
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 94) + w + Base64DecryptUtils.decrypt(new byte[]{}, 14) + frame.getHeight() + HexDecryptUtils.decrypt(new byte[]{}, 9) + frame.getRatio());
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 126) + w + HexDecryptUtils.decrypt(new byte[]{}, 117) + max);
                        // When the content is narrower than 90% of the root height, the frame
                        // widens to fill that limit. For example, with a root height of 1000 px
                        // the limit is 900, padding 20 gives a frame width of 880, and the ratio
                        // is reset to that width over the frame's current height.
                        if (w < max) {
                            if (adType >= 9 && adType <= 17) {
                                frameParams.width = max - (paddingLeft + paddingRight) - DensityUtils.dp2px(getContext(), 10) * 2;
                            } else {
                                frameParams.width = max - (paddingLeft + paddingRight);
                            }
                            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 107) + frameParams.width);
                            frame.setRatio((float) frameParams.width / frame.getHeight()); // 宽横比
                            frame.setLayoutParams(frameParams);
                            w = max;
                        } else {
                            // When the frame is wide enough, it is only corrected if its real
                            // ratio differs from the set ratio by more than 1. For example, with
                            // height 400, ratio 1.6 and an actual 3.0, the width becomes 640. The
                            // ratio is then set to 0, which the RatioFrameLayout receives in place
                            // of 1.6.
                            float rp = (float) frame.getWidth() / frame.getHeight();
                            if (frame.getRatio() != 0 && (rp > frame.getRatio() + 1f || rp < frame.getRatio() - 1f)) { // 扩大或压缩填充
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 32) + frame.getRatio());
                                frameParams.width = (int) (frame.getHeight() * frame.getRatio()); //放大
                                frame.setRatio(0f);
                                frame.setLayoutParams(frameParams);
                                if (adType >= 9 && adType <= 17) {
                                    w = paddingLeft + frameParams.width + paddingRight + DensityUtils.dp2px(getContext(), 10) * 2;
                                } else {
                                    w = paddingLeft + frameParams.width + paddingRight;
                                }
                            } else if (frame.getRatio() == 0) { // 拉伸填充
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 254) + frame.getRatio());
                                frameParams.width = (int) (frame.getHeight() * 1.6);//放大
                                frame.setRatio(1.6f);
                                frame.setLayoutParams(frameParams);
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 193) + frameParams.width + Base64DecryptUtils.decrypt(new byte[]{}, 144) + frameParams.height);
                                if (adType >= 9 && adType <= 17) {
                                    w = paddingLeft + frameParams.width + paddingRight + DensityUtils.dp2px(getContext(), 10) * 2;
                                } else {
                                    w = paddingLeft + frameParams.width + paddingRight;
                                }
                            } else if (frame.getRatio() == 0) {
                                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 79) + frame.getRatio());
                                frameParams.width = (int) (frame.getHeight() * 1.6); //放大
                                frame.setRatio(1.6f);
                                frame.setLayoutParams(frameParams);
                                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 183) + frameParams.width + HexDecryptUtils.decrypt(new byte[]{}, 21) + frameParams.height);
                                if (adType >= 9 && adType <= 17) {
                                    w = paddingLeft + frameParams.width + paddingRight + DensityUtils.dp2px(getContext(), 10) * 2;
                                } else {
                                    w = paddingLeft + frameParams.width + paddingRight;
                                }
                            } else if (frame.getRatio() == 0) {
                                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 99) + frame.getRatio());
                                frameParams.width = (int) (frame.getHeight() * 1.6); //放大
                                frame.setRatio(1.6f);
                                frame.setLayoutParams(frameParams);
                                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 78) + frameParams.width + HexDecryptUtils.decrypt(new byte[]{}, 36) + frameParams.height);
                                if (adType >= 9 && adType <= 17) {
                                    w = paddingLeft + frameParams.width + paddingRight + DensityUtils.dp2px(getContext(), 10) * 2;
                                } else {
                                    w = paddingLeft + frameParams.width + paddingRight;
                                }
                            }
                        }
                        // animatedView takes the final width and fills the height, so the card
                        // wraps the media frame horizontally.
                        layoutParams.width = w;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        animatedView.setLayoutParams(layoutParams);
                    }

                    preDrawCount++;
                    // Returning false cancels the current drawing pass, so on each of the three
                    // passes the new sizes are laid out before anything is drawn.
                    return false; // 返回 false 表示跳过后续的绘制动作
                }
            });
        }
    }

    /**
     * Runs the base behaviour, then repeats the show delay and the animation from buildView. The
     * earlier animator is cancelled first; without that, the button pulse started in buildView
     * would keep repeating forever alongside the new one.
     */
    @Override
    public void setAdText(ActivityProvider provider, String show_reason) {
        super.setAdText(provider, show_reason);

        int delay = getTimeout(state);

        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (frameContainer != null) {
                        frameContainer.setVisibility(VISIBLE);
                    }
                }
            }, delay);
        } else if (frameContainer != null) {
            frameContainer.setVisibility(VISIBLE);
        }


        if (animator != null) {
            animator.cancel();
        }
        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.w6m), Base64DecryptUtils.decrypt(new byte[]{}, 238), new float[]{screenHeight, 0});
            animator.setDuration(500);
            animator.start();
        } else {
            animator = new AnimatorSet();
            ObjectAnimator scaleDown1 = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 201), 1.0f, 0.8f, 1.0f);
            ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 148), 1.0f, 0.8f, 1.0f);
            scaleDown1.setRepeatCount(ObjectAnimator.INFINITE);
            scaleDown2.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setDuration(1000);
            ((AnimatorSet) animator).play(scaleDown1).with(scaleDown2);
            animator.start();
        }
    }

    /**
     * Reads an optional top margin from the extras and gives the card centred layout params:
     * wrap-content for two layout names, otherwise fill the parent. When rootView is the only
     * child and the margin is positive, the child is centred horizontally and pushed down by that
     * margin. A non-numeric extra makes Integer.parseInt throw; otherwise the result is always
     * true.
     */
    @Override
    public boolean isAdValid() {
        if (!TextUtils.isEmpty(state.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 164)))) {
            topMarginPx = Integer.parseInt(state.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 4)));
        }

        FrameLayout.LayoutParams layoutParams = null;
        if (state.getLayoutName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 32))
                || state.getLayoutName().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        layoutParams.gravity = Gravity.CENTER;
        if (getChildCount() == 1 && topMarginPx > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = topMarginPx;
        }
        setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 自定义通用子布局关闭事件监听接口
     */
    public interface ChildViewCloseListener {

        /**
         * @return 1 时仅释放资源，其他值时销毁
         */
        int onChildClose(AdInfo mediaManager);
    }
}
