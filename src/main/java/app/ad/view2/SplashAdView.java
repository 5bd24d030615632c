package app.ad.view2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ratio.RatioFrameLayout;
import com.ripple.RippleButton;
import com.yx.emls.mi.R;

import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import ads.sdk.nativead.view.PopupMenuView;
import ads.sdk.nativead.view.VideoAdView;
import app.ad.view.AdBaseView;
import app.config.remote.PromoConfig;
import app.image.cache.ImageLoader.ImageLoadListener;
import app.util.Logger2;

public class SplashAdView extends AdBaseView {

    public ViewGroup rootView;
    public RatioFrameLayout mediaFrame;
    public TextView skipText;
    public LinearLayout logoLayout;
    public CountDownTimer countDownTimer;

    public SplashAdView(Context context, VideoAdView adView) {
        super(context, adView);
    }

    private void setListener(RippleButton adButton) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallow clicks on the ad container
            }

        });

        skipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                destroy();
            }
        });
        setDownloadListener(adButton.getButtonView());

    }

    @Override
    public void setImageViewParams(Bitmap image) {
        if (image == null) {
            Logger2.log(HexDecryptUtils.decrypt((new byte[] { }),207), HexDecryptUtils.decrypt((new byte[] { }),244));
            if (state.getPosition() != -1) {
                state.setClickUrl(Base64DecryptUtils.decrypt((new byte[] { }),166), "");
            } else {
                AdInfo.launch(state.getValue(HexDecryptUtils.decrypt((new byte[] { }),95)), AdInfo.NativeAdActions.CLICK_ACTION,state.getSource());
            }
            mediaReady = false;
            return;
        }
        ImageView imgSplash = new ImageView(getContext());
        imgSplash.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgSplash.setImageBitmap(image);
        imgSplash.setId(R.id.wpz);
        int height = image.getHeight();
        int width = image.getWidth();
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        param.gravity = Gravity.CENTER;
        if (width < 150f || height < 150f) {
            // small image, just show default size
            param.width = width;
            param.height = height;
        }
        if (width > height) {
            // set horizontal ratio
            float ratio = width * 1.0f / height;
            mediaFrame.setRatio(ratio);
        }
        mediaFrame.addView(imgSplash, param);
        // set ad logo
        FrameLayout.LayoutParams logoParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParam.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaFrame.addView(logoLayout, logoParam);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View videoView) {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        mediaFrame.setRatio(1024f / 768); // horizontal ratio for media view
                                          // (video)
        Logger2.log(HexDecryptUtils.decrypt((new byte[] { }),251), Base64DecryptUtils.decrypt((new byte[] { }),29) + (1024f / 768));
        addMediaBackground(mediaFrame, null);
        mediaFrame.addView(videoView, param);
        // set ad logo
        FrameLayout.LayoutParams logoParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParam.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaFrame.addView(logoLayout, logoParam);
        setGGLogo(logoLayout);
    }

    public final void addMediaBackground(RatioFrameLayout mediaFrame, Bitmap image) {
        if (image != null) {
            ImageView imageView = createImageView(getContext(), image);
            FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            mediaFrame.addView(imageView, imageParam);
            // add mask overlay
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.cce);
            FrameLayout.LayoutParams maskParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            mediaFrame.addView(maskView, maskParam);
        } else {
            String bgUrl = getImageUrl();
            if (!TextUtils.isEmpty(bgUrl)) {
                // no bitmap given, load it from the image url
                final ImageView bgImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
                mediaFrame.addView(bgImage, imageParam);
                // add mask overlay
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.cce);
                FrameLayout.LayoutParams maskParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
                mediaFrame.addView(maskView, maskParam);
                // set image
                loadImage(bgUrl, new ImageLoadListener() {

                    @Override
                    public void onSuccess(String imageUrl, Bitmap image) {
                        if (getAdInfo(SplashAdView.this) == null) {
                            Logger2.logError(HexDecryptUtils.decrypt((new byte[] {}),140), HexDecryptUtils.decrypt((new byte[] { }),143));
                            return;
                        }
                        if(image == null){
                            Logger2.log(Base64DecryptUtils.decrypt((new byte[] { }),34), HexDecryptUtils.decrypt((new byte[] { }),246));
                            return;
                        }
                        Logger2.log(Base64DecryptUtils.decrypt((new byte[] { }),76), HexDecryptUtils.decrypt((new byte[] { }),254));
                        bgImage.setImageBitmap(image);
                    }

                    @Override
                    public void onFailure(String imageUrl, String message) {
                        Logger2.log(HexDecryptUtils.decrypt((new byte[] { }),101), Base64DecryptUtils.decrypt((new byte[] { }),134) + message);
                    }
                });
            }
        }
        Logger2.log(HexDecryptUtils.decrypt((new byte[] { }),34), Base64DecryptUtils.decrypt((new byte[] { }),222));
    }

    @Override
    public void destroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel(); // destroy timer
        }
        super.destroy();
    }

    @Override
    public void buildView() {
        int layout = PromoConfig.getInstance().getLayoutType();
        if (layout == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.sar, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.j4w, null);
        }
        TextView adTitleText = (TextView) rootView.findViewById(R.id.title_text);
        skipText = (TextView) rootView.findViewById(R.id.m4s);
        mediaFrame = (RatioFrameLayout) rootView.findViewById(R.id.e2q);
        TextView bodyText = (TextView) rootView.findViewById(R.id.p8d);
        RippleButton adButton = (RippleButton) rootView.findViewById(R.id.f6v);
        adButton.getButtonView().setId(R.id.vpj);
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.h83);
        // install ad builder
        PopupMenuView.PopupMenuBuilder builder = new PopupMenuView.PopupMenuBuilder(rootView);
        builder.setGravity(R.id.vpj);
        builder.setRadius(R.id.title_text);
        builder.setWidth(R.id.p8d);
        builder.setHeight(R.id.e2q);
        builder.setOffsetY(R.id.h83);
        this.menuBuilder = builder;
        if (layout == 0) {
            mediaFrame.setScreenOrientation(0); // horizontal layout
        } else {
            mediaFrame.setScreenOrientation(1); // vertical layout
        }

        countDownTimer = new CountDownTimer(4000, 100) { // 4s delay
            @Override
            public void onTick(long millisUntilFinished) {
                long downto = millisUntilFinished / 1000;
                if (getSkipText(SplashAdView.this) != null && downto < 4) {
                    getSkipText(SplashAdView.this).setVisibility(View.VISIBLE);
                    getSkipText(SplashAdView.this).setText(Base64DecryptUtils.decrypt((new byte[] { }),146) + (downto+1) + HexDecryptUtils.decrypt((new byte[] { }),100));
                }
            }

            @Override
            public void onFinish() {
                destroy(); // skip when timeout
            }
        };

        View layoutFix = rootView.findViewById(R.id.w6m);
        layoutFix.setBackgroundColor(Color.WHITE);
        layoutFix.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams fixParam = (FrameLayout.LayoutParams) layoutFix.getLayoutParams();
        fixParam.setMargins(0, 0, 0, 0);
        layoutFix.setLayoutParams(fixParam);
        clickViews.add(layoutFix);
        
        if (nativeAd == null) // 错误配置
        return;
        if (adButton != null) {
            adButton.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt((new byte[] { }),121)));
            adButton.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt((new byte[] { }),185)));
        }

        String text = "";
        
        String desc = "";
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            text = nativeAd.getTitle();
        }
        if (!TextUtils.isEmpty(nativeAd.getDescription())) {
            desc = nativeAd.getDescription();
        } else {
            desc = HexDecryptUtils.decrypt((new byte[] { }), 130);
        }
        String btn = "";
        if (!TextUtils.isEmpty(nativeAd.getButtonText())) {
            btn = nativeAd.getButtonText();
        } else {
            btn = Base64DecryptUtils.decrypt((new byte[] { }),122);
        }
        if (adTitleText != null && !TextUtils.isEmpty(text)) {
            adTitleText.setText(text);
        }
        if (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(desc)) {
            String bodyTextStr = TextUtils.isEmpty(desc) ? text : desc;
            bodyText.setVisibility(VISIBLE);
            bodyText.setText(bodyTextStr);
        }

        clickViews.add(mediaFrame);
        clickViews.add(adButton);
        adButton.getButtonView().setText(btn);
        fillAppInfo(); // fill app label, version and icon
        setListener(adButton);
        Logger2.log(Base64DecryptUtils.decrypt((new byte[] { }),49), Base64DecryptUtils.decrypt((new byte[] { }),175));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, params);
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt((new byte[] { }),107);
    }

    public final void fillAppInfo() {
        TextView appTitleText = (TextView) rootView.findViewById(R.id.d9c);
        TextView appTitleText2 = (TextView) rootView.findViewById(R.id.he4);
        ImageView appIcon = (ImageView) rootView.findViewById(R.id.kmd);
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appTitleText.setText(getContext().getResources().getString(labelRes));
            appTitleText2.setText(packageInfo.versionName);
            appIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAdText(ActivityProvider provider, String adHeadline) {
        super.setAdText(provider, adHeadline);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public static TextView getSkipText(SplashAdView adView) {
        return adView.skipText;
    }

    public static AdInfo getAdInfo(SplashAdView adView) {
        return adView.state;
    }

    @Override
    public boolean isAdValid() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }
}
