/*
 * Builds and sizes an image-or-video ad frame that sits inside a VideoAdView container. buildView
 * picks a layout from the state's layout type, inflates it, fills the title, description,
 * call-to-action text and icon, registers click views and hides the close button.
 * setImageViewParams or setMediaViewParams then fills mediaLayout with a background, a shade
 * overlay and the ad content on top. isAdValid reads width and margins from the state, fits them
 * to the screen, sizes text and the action button for the layout type, and writes the final
 * geometry back to the state. It depends on buildView having run first, since it uses the screen
 * size, the found views and layoutType that buildView sets.
 */
package app.ad.view2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.Glide;
import com.yx.emls.mi.R;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.DensityUtils;
import app.ad.view.AdBaseView;
import app.ads.nativead.ActivityProvider;
import app.image.cache.ImageLoader;
import app.util.Logger2;
import ads.sdk.nativead.view.PopupMenuView;
import ads.sdk.nativead.view.VideoAdView;

/*image or video ad frame*/
public class AdSlot extends AdBaseView {
    /**
     * Inflated layout root; it is added to this view at the end of buildView with its size set to
     * fill it.
     */
    public ViewGroup rootView;
    /**
     * Holds, from bottom to top, the background image, the shade overlay and then the ad image or
     * media view.
     */
    public RatioFrameLayout mediaLayout;
    /**
     * Kept invisible by buildView until setAdText reveals it; clicking it calls destroy.
     */
    public ImageView closeView;
    public ImageView iconView;
    public LinearLayout logoLayout;

    public TextView actionView;
    public TextView descView;
    public TextView titleView;
    /**
     * Holds 0 to 6 after resolveLayout, which resets any other value to 0.
     */
    public int layoutType;


    /**
     * Set equal to adWidth in isAdValid, giving a square frame, except layout 1 (screen height)
     * and layout 3 (three quarters of the width).
     */
    public int containerHeight;

    /**
     * Read from the state in isAdValid, possibly shrunk or reset there, and written back to the
     * state as strings.
     */
    public int adWidth;
    public int marginLeft, marginTop;

    /**
     * Either an RGB_565 copy made in setImageViewParams or the bitmap loaded in setupBackground;
     * destroy recycles whichever one is held.
     */
    public Bitmap mediaBitmap;

    /**
     * Filled in buildView from the default display's metrics and used by isAdValid to fit the
     * frame on screen.
     */
    public int screenWidth, screenHeight;

    /**
     * The layout that buildView inflates, chosen by resolveLayout.
     */
    public int layoutRes;

    public AdSlot(@NonNull Context context, @NonNull VideoAdView container) {
        super(context, container);
    }

    /**
     * Adds a static image ad: the bitmap sets the background first, then a centred image view is
     * stacked on top of it.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView bitmapView = new ImageView(getContext());
        bitmapView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bitmapView.setImageBitmap(bitmap);
        bitmapView.setId(R.id.wpz);

        int intrinsicWidth = bitmap.getWidth();
        int intrinsicHeight = bitmap.getHeight();

        // -1 is MATCH_PARENT for both sides, so by default the image fills the frame and
        // FIT_CENTER keeps its aspect ratio.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;

        // small images keep their own size
        if (intrinsicWidth < 150 || intrinsicHeight < 150) {
            // One short side is enough: a 120x400 bitmap stays 120x400, while a 300x200 bitmap
            // fills the frame.
            layoutParams.width = intrinsicWidth;
            layoutParams.height = intrinsicHeight;

        }
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 227) + layoutType + HexDecryptUtils.decrypt(new byte[]{}, 183) + mediaLayout.getRatio());
        // The background uses a mutable RGB_565 copy, while bitmapView keeps showing the bitmap
        // that was passed in.
        mediaBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(mediaLayout, mediaBitmap);
        // Added after setupBackground so this view is drawn over the background and shade.
        mediaLayout.addView(bitmapView, layoutParams);

        setGGLogo(logoLayout);

    }

    /**
     * Adds a video or custom media view at full width and wrap-content height (-2), centred over
     * the background.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.CENTER;

        // The icon bitmap serves as the background; when it is null, setupBackground falls back to
        // the image URL or a plain colour.
        Bitmap background = nativeAd.getIconBitmap();
        setupBackground(mediaLayout, background);
        mediaLayout.addView(mediaView, layoutParams);

        setGGLogo(logoLayout);

    }

    /**
     * Maps layoutType to the layout that buildView inflates; an unknown value such as 9 or -1
     * becomes 0, so the branches in isAdValid see 0 as well.
     */
    public final void resolveLayout() {
        layoutType = state.getLayoutType();
        switch (layoutType) {
            case 0:
                layoutRes = R.layout.erc;
                break;
            case 1:
                layoutRes = R.layout.jil;
                break;
            case 2:
                layoutRes = R.layout.pe7;
                break;
            case 3:
                layoutRes = R.layout.fvr;
                break;
            case 4:
                layoutRes = R.layout.n6a;
                break;
            case 5:
                layoutRes = R.layout.ctx;
                break;
            case 6:
                layoutRes = R.layout.hln;
                break;
            default:
                layoutType = 0;
                layoutRes = R.layout.erc;
                break;
        }

    }

    @Override
    public void destroy() {
        // Logs the ad unit id before teardown.
        Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 22) + state.getAdUnitId());


        // The parent's teardown runs before the bitmap is released.
        super.destroy();
        // mediaBitmap is set to null only when it is recycled here; a bitmap that was already
        // recycled keeps its reference.
        if (mediaBitmap != null)
            if (!mediaBitmap.isRecycled()) {
                mediaBitmap.recycle();
                mediaBitmap = null;
            }

    }


    @Override
    public void buildView() {
        // Must come first, because layoutRes, which is inflated below, is set here.
        resolveLayout();

        WindowManager windowManager = (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 243));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Inflated with no parent; the frame's size comes from the addView call at the end of this
        // method.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
        closeView = rootView.findViewById(R.id.m4s);
        mediaLayout = rootView.findViewById(R.id.e2q);
        descView = rootView.findViewById(R.id.p8d);
        actionView = rootView.findViewById(R.id.vpj);
        iconView = rootView.findViewById(R.id.laq);
        titleView = rootView.findViewById(R.id.title_text);
        logoLayout = rootView.findViewById(R.id.h83);

        View mainView = rootView.findViewById(R.id.w6m);
        // Each builder setter is passed a view id taken from the inflated layout, and the builder
        // is stored in menuBuilder.
        PopupMenuView.PopupMenuBuilder builder = new PopupMenuView.PopupMenuBuilder(rootView);
        builder.setHeight(R.id.e2q);
        builder.setOffsetY(R.id.h83);
        menuBuilder = builder;

        // The X offset is set only when the chosen layout contains an icon view.
        if (iconView != null) {
            builder.setOffsetX(iconView.getId());
        }


        mediaLayout.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        // The main view and the media frame are click views in every layout; the action view is
        // added later, and only if it exists.
        clickViews.add(mainView);
        clickViews.add(mediaLayout);

        if (iconView != null) {
            // The icon loads asynchronously; a result that arrives when state is null is logged
            // and ignored, and a failure leaves the icon view as it was inflated.
            if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
                loadImage(nativeAd.getIconUrl(), new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (state == null) {
                            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 111));
                            return;
                        }
                        icon = bitmap;
                        iconView.setImageBitmap(icon);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                    }
                });
            }
        }


        // Missing title or call-to-action text falls back to a fixed string; a missing description
        // becomes empty.
        String title;
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            title = nativeAd.getTitle();
        } else {
            title = HexDecryptUtils.decrypt(new byte[]{}, 129);
        }

        String text;
        if (!TextUtils.isEmpty(nativeAd.getDescription())) {
            text = nativeAd.getDescription();
        } else {
            text = "";
        }

        String ctaText;
        if (!TextUtils.isEmpty(nativeAd.getActionText())) {
            ctaText = nativeAd.getActionText();
        } else {
            ctaText = HexDecryptUtils.decrypt(new byte[]{}, 126);
        }


        if (titleView != null) {
            titleView.setText(title);
            builder.setRadius(titleView.getId());
        }

        // When both are empty, descView is left untouched. Otherwise it shows the description, or
        // the title if the description is empty: title "A" with description "" shows "A", and
        // description "B" shows "B".
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(title)) {

        } else {
            if (!TextUtils.isEmpty(text)) {
                title = text;
            }
            if (descView != null) {
                descView.setVisibility(VISIBLE);
                descView.setText(title);
                builder.setWidth(descView.getId());
            }
        }

        // The action text becomes a click view only in layouts that have it.
        if (actionView != null) {
            clickViews.add(actionView);
            actionView.setText(ctaText);
            builder.setGravity(R.id.vpj);
        }

        // INVISIBLE rather than GONE, so the close button keeps its place in the layout until
        // setAdText shows it.
        closeView.setVisibility(INVISIBLE);

        bindClickListeners();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;

        // rootView fills this frame and is centred in it.
        addView(rootView, layoutParams);
    }


    /**
     * Wires the frame, the close button and, when present, the action view.
     */
    public final void bindClickListeners() {
        // The empty listener makes the frame clickable, so taps on it that miss a registered child
        // view are taken and go nowhere.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                destroy();
            }
        });

        if (actionView != null) {
            // Download handling is attached only to the action view.
            setDownloadListener(actionView);
        }
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 243);
    }


    @Override
    public void setAdText(ActivityProvider provider, String adType) {
        super.setAdText(provider, adType);
        // The delay is in milliseconds: 3000 shows the close button three seconds later, and 0 or
        // a negative value shows it at once.
        int delay = getTimeout(state);

        if (delay > 0) {
            // A Handler made without a Looper posts to the calling thread's looper, so this must
            // be called on a thread that has one, such as the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            closeView.setVisibility(VISIBLE);
        }

    }

    /**
     * There are three cases: with a bitmap, a centre-cropped image plus shade is added; without
     * one but with an image URL, an empty image view plus shade is added now and filled when the
     * load finishes; with neither, the frame gets a solid colour.
     */
    public final void setupBackground(RatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            int intrinsicWidth = bitmap.getWidth();
            int intrinsicHeight = bitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new FrameLayout.LayoutParams(-1, -1));

            ImageView shadeView = new ImageView(getContext());
            shadeView.setScaleType(ImageView.ScaleType.FIT_XY);
            shadeView.setImageResource(R.drawable.cce);
            // The shade is added after the image so it is drawn over it.
            container.addView(shadeView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            final String url = getImageUrl();

            if (!TextUtils.isEmpty(url)) {
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                layoutParams.gravity = Gravity.CENTER;
                // The placeholder and shade are added before the load starts, so the layering
                // matches the bitmap case even if the load succeeds late.
                container.addView(imageView, layoutParams);

                ImageView shadeView = new ImageView(getContext());
                shadeView.setScaleType(ImageView.ScaleType.FIT_XY);
                shadeView.setImageResource(R.drawable.cce);
                container.addView(shadeView, new FrameLayout.LayoutParams(-1, -1));

                loadImage(url, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onFailure(String url, final String message) {
                        // A failed load, or a load that arrives when state is null, leaves the
                        // placeholder empty; a failed load with state present switches the frame
                        // to a solid colour.
                        if (state == null) {
                            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 71));
                            return;
                        }
                        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 242) + message);
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 250)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {

                        if (state == null) {
                            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 64));
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 81));
                            container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 113)));
                            return;
                        }
                        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 11));
                        // The loaded bitmap is stored in mediaBitmap, so destroy will recycle it.
                        mediaBitmap = bitmap;
                        imageView.setImageBitmap(mediaBitmap);
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 71)));
            }
        }
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 145));

    }

    /**
     * Returns false and reports a failure when the geometry cannot be read or placed; otherwise it
     * sizes this frame and its children and returns true.
     */
    @Override
    public boolean isAdValid() {
        try {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 19) + state.getAdUnitId());

            // parseInt throws on a missing or non-numeric value, which the catch at the end turns
            // into a reported failure.
            adWidth = Integer.parseInt(state.get(HexDecryptUtils.decrypt(new byte[]{}, 212)));
            marginLeft = Integer.parseInt(state.get(HexDecryptUtils.decrypt(new byte[]{}, 228)));
            marginTop = Integer.parseInt(state.get(HexDecryptUtils.decrypt(new byte[]{}, 109)));

            // If the frame runs past the bottom but starts on screen, it is shrunk to fit and
            // centred: on a 1080x1920 screen with width 1000 and top 1200, 2200 exceeds 1920, so
            // width becomes 720 and left margin becomes (1080-720)/2 = 180. A top exactly equal to
            // the screen height gives width 0.
            if (adWidth + marginTop > screenHeight && marginTop <= screenHeight) {
                adWidth = screenHeight - marginTop;
                marginLeft = (screenWidth - adWidth) / 2;
            } else if (marginTop > screenHeight) {
                state.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 149), "", "");
                mediaReady = false;
                return false;
            }

            // The frame is square unless the layout cases below change containerHeight.
            containerHeight = adWidth;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, containerHeight);
            layoutParams.topMargin = marginTop;
            layoutParams.leftMargin = marginLeft;

            int actionWidth, actionHeight;

            // Layouts 4 to 6 read actionView and descView without null checks, so those layouts
            // must include both views; a missing one throws and ends in the failure path.
            if (layoutType > 3 && layoutType < 7) {
                ViewGroup.LayoutParams params = actionView.getLayoutParams();
                actionWidth = params.width;
                actionHeight = params.height;
                if (layoutType == 4) {
                    // For width 700: button width 300 and height 300*4/9 = 133.
                    actionWidth = adWidth * 3 / 7;
                    actionHeight = actionWidth * 4 / 9;
                } else if (layoutType == 5) {
                    // Layout 5 keeps the inflated width; a 700 frame gives a height cap of 116.
                    actionHeight = containerHeight / 6;
                } else if (layoutType == 6) {
                    try {
                        // Works only if mediaLayout sits in a RelativeLayout; otherwise the cast
                        // exception is printed and sizing goes on without the top margin (700
                        // gives 35).
                        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
                        relativeParams.topMargin = containerHeight / 20;
                        mediaLayout.setLayoutParams(relativeParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    actionWidth = adWidth * 3 / 7;
                    actionHeight = actionWidth * 4 / 9;
                }
                // The height can only shrink to the computed value, never grow; the width is
                // always overwritten.
                if (params.height > actionHeight) {
                    params.height = actionHeight;
                }
                params.width = actionWidth;
                // The text size is based on two fifths of the button height, in integer maths (133
                // gives 53). It is capped at 18 for the button, used without the cap for the
                // description, and plus 5 for the title.
                float textSize = DensityUtils.toPixels(getContext(), params.height * 2 / 5);
                actionView.setTextSize(textSize > 18 ? 18 : textSize);

                actionView.setLayoutParams(params);

                descView.setTextSize(textSize);

                TextView title = rootView.findViewById(R.id.title_text);
                if (title != null) {
                    title.setTextSize(textSize + 5);
                }

            } else {
                switch (layoutType) {
                    case 1:
                        // Layout 1 covers the whole screen, and the fields are reset so the state
                        // receives the screen size and zero margins.
                        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.topMargin = 0;
                        layoutParams.leftMargin = 0;
                        adWidth = screenWidth;
                        containerHeight = screenHeight;
                        marginLeft = 0;
                        marginTop = 0;
                        mediaLayout.setRatio(16f / 9f);
                        break;
                    // Layout 2 keeps the square geometry computed above.
                    case 2:

                        break;
                    case 3:
                        // The height is three quarters of the width: 720 gives 540.
                        layoutParams.height = containerHeight = layoutParams.width * 3 / 4;
                        if (titleView != null) {
                            // Pixel sizes scale from a 720-wide base: width 540 gives a 30px title
                            // and a 24px description (33*540/720 = 24.75, truncated).
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * adWidth / 720);
                        }

                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * adWidth / 720);
                        }
                        if (actionView != null) {
                            ViewGroup.LayoutParams params = actionView.getLayoutParams();
                            // The button is half the frame width and 110/598 of it tall: 598 gives
                            // 299 by 110.
                            params.width = adWidth / 2;
                            params.height = adWidth * 110 / 598;
                            actionView.setTextSize(DensityUtils.toPixels(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10);
                            actionView.setLayoutParams(params);
                        }
                        ImageView viewById = rootView.findViewById(R.id.f96);
                        // Layout 3 and the default case both load an animated border into the same
                        // view.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(viewById);
                        break;
                    // After resolveLayout, only layout 0 reaches this case.
                    default:
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * adWidth / 720);
                        }

                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * adWidth / 720);
                        }
                        if (iconView != null) {
                            ViewGroup.LayoutParams params = iconView.getLayoutParams();
                            // The icon is a square of adWidth*54/720: 54px at width 720.
                            params.width = params.height = adWidth * 18 * 3 / 720;
                            iconView.setLayoutParams(params);
                        }
                        if (actionView != null) {
                            ViewGroup.LayoutParams params = actionView.getLayoutParams();
                            params.width = adWidth / 2;
                            params.height = adWidth * 110 / 598;
                            actionView.setTextSize(DensityUtils.toPixels(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10);
                            actionView.setLayoutParams(params);
                        }
                        ImageView viewById1 = rootView.findViewById(R.id.f96);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(viewById1);
                        break;


                }
            }


            // The computed size and margins are applied to this frame within its parent.
            setLayoutParams(layoutParams);

            // Final values are written back, so the state holds the clamped or full-screen
            // geometry rather than the values first read.
            state.put(HexDecryptUtils.decrypt(new byte[]{}, 62), "" + adWidth);
            state.put(HexDecryptUtils.decrypt(new byte[]{}, 178), "" + containerHeight);
            state.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), "" + marginLeft);
            state.put(Base64DecryptUtils.decrypt(new byte[]{}, 108), "" + marginTop);

            return true;
        } catch (Exception e) {
            state.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 13), "", "");
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 51) + state.getAdUnitId() + HexDecryptUtils.decrypt(new byte[]{}, 61), e);
            return false;
        }
    }
}
