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
    public ViewGroup cachedBitmap;
    public RatioFrameLayout closeButton;
    public ImageView closeView;
    public ImageView iconView;
    public LinearLayout BASE_SIZE;

    public TextView actionView;
    public TextView ctaView;
    public TextView getConfig;
    public int layoutType;


    public int containerHeight;

    public int adWidth;
    public int marginLeft, marginTop;

    public Bitmap bitmap2;

    public int screenWidth, screenHeight;

    public int layoutRes;

    public AdSlot(@NonNull Context context, @NonNull VideoAdView container) {
        super(context, container);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView bitmapView = new ImageView(getContext());
        bitmapView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bitmapView.setImageBitmap(bitmap);
        bitmapView.setId(R.id.wpz);

        int intrinsicWidth = bitmap.getWidth();
        int intrinsicHeight = bitmap.getHeight();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;

        // small images keep their own size
        if (intrinsicWidth < 150 || intrinsicHeight < 150) {
            layoutParams.width = intrinsicWidth;
            layoutParams.height = intrinsicHeight;

        }
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 227) + layoutType + HexDecryptUtils.decrypt(new byte[]{}, 183) + closeButton.getRatio());
        bitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(closeButton, bitmap2);
        closeButton.addView(bitmapView, layoutParams);

        setGGLogo(BASE_SIZE);

    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.CENTER;

        Bitmap background = key.getIconBitmap();
        setupBackground(closeButton, background);
        closeButton.addView(mediaView, layoutParams);

        setGGLogo(BASE_SIZE);

    }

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
        Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 22) + state.getAdUnitId());


        super.destroy();
        if (bitmap2 != null)
            if (!bitmap2.isRecycled()) {
                bitmap2.recycle();
                bitmap2 = null;
            }

    }


    @Override
    public void buildView() {
        resolveLayout();

        WindowManager windowManager = (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 243));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        cachedBitmap = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
        closeView = cachedBitmap.findViewById(R.id.m4s);
        closeButton = cachedBitmap.findViewById(R.id.e2q);
        ctaView = cachedBitmap.findViewById(R.id.p8d);
        actionView = cachedBitmap.findViewById(R.id.vpj);
        iconView = cachedBitmap.findViewById(R.id.laq);
        getConfig = cachedBitmap.findViewById(R.id.title_text);
        BASE_SIZE = cachedBitmap.findViewById(R.id.h83);

        View mainView = cachedBitmap.findViewById(R.id.w6m);
        PopupMenuView.PopupMenuBuilder builder = new PopupMenuView.PopupMenuBuilder(cachedBitmap);
        builder.setHeight(R.id.e2q);
        builder.setOffsetY(R.id.h83);
        buildView = builder;

        if (iconView != null) {
            builder.setOffsetX(iconView.getId());
        }


        closeButton.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        excludedActivities.add(mainView);
        excludedActivities.add(closeButton);

        if (iconView != null) {
            if (!TextUtils.isEmpty(key.getIconUrl())) {
                loadImage(key.getIconUrl(), new ImageLoader.ImageLoadListener() {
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


        String title;
        if (!TextUtils.isEmpty(key.getTitle())) {
            title = key.getTitle();
        } else {
            title = HexDecryptUtils.decrypt(new byte[]{}, 129);
        }

        String text;
        if (!TextUtils.isEmpty(key.getDescription())) {
            text = key.getDescription();
        } else {
            text = "";
        }

        String ctaText;
        if (!TextUtils.isEmpty(key.getActionText())) {
            ctaText = key.getActionText();
        } else {
            ctaText = HexDecryptUtils.decrypt(new byte[]{}, 126);
        }


        if (getConfig != null) {
            getConfig.setText(title);
            builder.setRadius(getConfig.getId());
        }

        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(title)) {

        } else {
            if (!TextUtils.isEmpty(text)) {
                title = text;
            }
            if (ctaView != null) {
                ctaView.setVisibility(VISIBLE);
                ctaView.setText(title);
                builder.setWidth(ctaView.getId());
            }
        }

        if (actionView != null) {
            excludedActivities.add(actionView);
            actionView.setText(ctaText);
            builder.setGravity(R.id.vpj);
        }

        closeView.setVisibility(INVISIBLE);

        bindClickListeners();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;

        addView(cachedBitmap, layoutParams);
    }


    public final void bindClickListeners() {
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
            setDownloadListener(actionView);
        }
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 243);
    }


    @Override
    public void setAdText(ActivityProvider adSwitcher, String activity) {
        super.setAdText(adSwitcher, activity);
        int delay = getTimeout(state);

        if (delay > 0) {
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
            container.addView(shadeView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            final String url = getImageUrl();

            if (!TextUtils.isEmpty(url)) {
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                layoutParams.gravity = Gravity.CENTER;
                container.addView(imageView, layoutParams);

                ImageView shadeView = new ImageView(getContext());
                shadeView.setScaleType(ImageView.ScaleType.FIT_XY);
                shadeView.setImageResource(R.drawable.cce);
                container.addView(shadeView, new FrameLayout.LayoutParams(-1, -1));

                loadImage(url, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onFailure(String width, final String height) {
                        if (state == null) {
                            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 71));
                            return;
                        }
                        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 242) + height);
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 250)));
                    }

                    @Override
                    public void onSuccess(String height, Bitmap bitmap) {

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
                        bitmap2 = bitmap;
                        imageView.setImageBitmap(bitmap2);
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 71)));
            }
        }
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 145));

    }

    @Override
    public boolean isAdValid() {
        try {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 19) + state.getAdUnitId());

            adWidth = Integer.parseInt(state.get(HexDecryptUtils.decrypt(new byte[]{}, 212)));
            marginLeft = Integer.parseInt(state.get(HexDecryptUtils.decrypt(new byte[]{}, 228)));
            marginTop = Integer.parseInt(state.get(HexDecryptUtils.decrypt(new byte[]{}, 109)));

            if (adWidth + marginTop > screenHeight && marginTop <= screenHeight) {
                adWidth = screenHeight - marginTop;
                marginLeft = (screenWidth - adWidth) / 2;
            } else if (marginTop > screenHeight) {
                state.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 149), "", "");
                adjustLayout = false;
                return false;
            }

            containerHeight = adWidth;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, containerHeight);
            layoutParams.topMargin = marginTop;
            layoutParams.leftMargin = marginLeft;

            int actionWidth, actionHeight;

            if (layoutType > 3 && layoutType < 7) {
                ViewGroup.LayoutParams params = actionView.getLayoutParams();
                actionWidth = params.width;
                actionHeight = params.height;
                if (layoutType == 4) {
                    actionWidth = adWidth * 3 / 7;
                    actionHeight = actionWidth * 4 / 9;
                } else if (layoutType == 5) {
                    actionHeight = containerHeight / 6;
                } else if (layoutType == 6) {
                    try {
                        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                        relativeParams.topMargin = containerHeight / 20;
                        closeButton.setLayoutParams(relativeParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    actionWidth = adWidth * 3 / 7;
                    actionHeight = actionWidth * 4 / 9;
                }
                if (params.height > actionHeight) {
                    params.height = actionHeight;
                }
                params.width = actionWidth;
                float textSize = DensityUtils.toPixels(getContext(), params.height * 2 / 5);
                actionView.setTextSize(textSize > 18 ? 18 : textSize);

                actionView.setLayoutParams(params);

                ctaView.setTextSize(textSize);

                TextView title = cachedBitmap.findViewById(R.id.title_text);
                if (title != null) {
                    title.setTextSize(textSize + 5);
                }

            } else {
                switch (layoutType) {
                    case 1:
                        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.topMargin = 0;
                        layoutParams.leftMargin = 0;
                        adWidth = screenWidth;
                        containerHeight = screenHeight;
                        marginLeft = 0;
                        marginTop = 0;
                        closeButton.setRatio(16f / 9f);
                        break;
                    case 2:

                        break;
                    case 3:
                        layoutParams.height = containerHeight = layoutParams.width * 3 / 4;
                        if (getConfig != null) {
                            getConfig.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * adWidth / 720);
                        }

                        if (ctaView != null) {
                            ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * adWidth / 720);
                        }
                        if (actionView != null) {
                            ViewGroup.LayoutParams params = actionView.getLayoutParams();
                            params.width = adWidth / 2;
                            params.height = adWidth * 110 / 598;
                            actionView.setTextSize(DensityUtils.toPixels(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10);
                            actionView.setLayoutParams(params);
                        }
                        ImageView viewById = cachedBitmap.findViewById(R.id.f96);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(viewById);
                        break;
                    default:
                        if (getConfig != null) {
                            getConfig.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * adWidth / 720);
                        }

                        if (ctaView != null) {
                            ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * adWidth / 720);
                        }
                        if (iconView != null) {
                            ViewGroup.LayoutParams params = iconView.getLayoutParams();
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
                        ImageView viewById1 = cachedBitmap.findViewById(R.id.f96);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(viewById1);
                        break;


                }
            }


            setLayoutParams(layoutParams);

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
