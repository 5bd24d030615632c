/*
 * Builds a native ad view from one of two inflated layouts, fills its title, call-to-action and
 * description text from nativeAd, and places the ad's media inside a ratio-sized container.
 * buildView has to run first, because it inflates the layout and assigns closeIcon, bottomBar,
 * mediaContainer and the text views. The media setters and setAdText then read those fields.
 * setImageViewParams and setMediaViewParams both stack views in mediaContainer through
 * fillMediaContainer: background image, overlay drawable, content, then bottomBar. setAdText
 * reveals the close icon after a timeout and starts a pulsing button animation. destroy recycles
 * the background bitmap this view holds.
 */
package app.sdk.ad.view.template;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.nativead.ActivityProvider;
import ads.sdk.nativead.view.AdViewBase;
import ads.sdk.nativead.view.PopupMenuView;
import ads.sdk.nativead.view.VideoAdView;
import app.ad.view.AdBaseView;
import app.image.cache.ImageLoader;
import app.util.Logger2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ratio.RatioFrameLayout;
import com.yx.emls.mi.R;

/**
 * Ad View，用于显示广告视图
 */

public class AdController extends AdBaseView {

    /**
     * Set by inflateContentLayout to R.layout.urb or R.layout.i06, matching the final value of
     * adType.
     */
    public int layoutResId;

    /**
     * Hidden at the end of buildView and made visible by setAdText; a click on it calls destroy.
     */
    public ImageView closeIcon;
    /**
     * Created in code rather than inflated; each media setter adds it to mediaContainer at the
     * bottom-right, last, so it draws above the media, and passes it to setGGLogo.
     */
    public LinearLayout bottomBar;
    /**
     * Holds, in stacking order, the background image and overlay added by fillMediaContainer, then
     * the ad image or info view, then bottomBar.
     */
    public RatioFrameLayout mediaContainer;
    /**
     * Looked up right after inflation; it is a click view, the anchor of the popup menu builder,
     * and the parent whose size the layout listener copies onto child vxi.
     */
    public View buttonLayout;

    public TextView titleText;
    public TextView ctaText;
    public TextView descText;

    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered by the
     * image loader; destroy recycles it and sets it to null.
     */
    public Bitmap backgroundBitmap;
    /**
     * After inflateContentLayout this is 16 or 17, and insertSeparator only splits the text when
     * it is 16.
     */
    public int adType;

    public AdController(@NonNull Context context, @NonNull VideoAdView adRender) {
        super(context, adRender);
    }



    /**
     * Wires the listeners: a click listener on the root view with an empty body, which also marks
     * the view clickable, an empty Trackable on nativeAd, the size-matching layout listener, and
     * the close action.
     */
    private void setViewListener(TextView btnView) {

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        nativeAd.setTrackable(new AdViewBase.Trackable() {
        });

        // Runs on each layout pass until child vxi is at least as wide and as tall as
        // buttonLayout, then unregisters itself. Otherwise it writes buttonLayout's measured size
        // into buttonLayout's own params object and sets that same object on vxi. Example: parent
        // 300x120 and child 200x120 gives the child 300x120; on the next pass the sizes match and
        // the listener is removed.
        ViewTreeObserver vto = buttonLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams lpTop = (FrameLayout.LayoutParams) buttonLayout.getLayoutParams();
                int parentWidth = buttonLayout.getWidth();
                int parentHeight = buttonLayout.getHeight();
                View topView = buttonLayout.findViewById(R.id.vxi);
                int childWidth = topView.getWidth();
                int childHeight = topView.getHeight();
                if (childWidth >= parentWidth && childHeight >= parentHeight) {
                    buttonLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    lpTop.width = parentWidth;
                    lpTop.height = parentHeight;
                    topView.setLayoutParams(lpTop);
                }
            }
        });
        // destroy, through its override below, also recycles backgroundBitmap.
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                destroy();
            }
        });
    }


    /**
     * bitmap must be non-null, since it is copied right away. The mutable RGB_565 copy becomes the
     * owned background, and the original is shown FIT_CENTER on top of it.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.wpz);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        this.backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // A non-null bitmap is passed here, so fillMediaContainer takes its synchronous branch and
        // adds no loader callback.
        fillMediaContainer(mediaContainer, backgroundBitmap);
        mediaContainer.addView(imageView, params);

        FrameLayout.LayoutParams logoParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        mediaContainer.addView(bottomBar, logoParam);
        setGGLogo(bottomBar);
    }

    /**
     * Sets the container ratio to 1.6 and logs it. The background comes from
     * nativeAd.getMediaBitmap(), and a null bitmap falls through to loading from getImageUrl().
     */
    @Override
    public void setMediaViewParams(View infoView) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaContainer.setRatio(1.6f);
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 64) + 1.6f);

        fillMediaContainer(mediaContainer, nativeAd.getMediaBitmap());
        // A ConstraintLayout is added without explicit params; any other view gets MATCH_PARENT in
        // both dimensions, centered.
        if (infoView instanceof ConstraintLayout) {
            mediaContainer.addView(infoView);
        } else {
            mediaContainer.addView(infoView, params);
        }
        FrameLayout.LayoutParams logoParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(bottomBar, logoParam);
        setGGLogo(bottomBar);
    }

    /**
     * Reads the layout type from state, inflates the matching layout, adds it full-width with
     * wrapped height and centered, then sets the background color and finds buttonLayout.
     */
    public final void inflateContentLayout(){
        adType = state.getLayoutType();
        // 16 and 17 pick the layout variant; any other value falls back to 16
        switch (adType){
            case 16:
                layoutResId = R.layout.urb;
                break;
            case 17:
                layoutResId = R.layout.i06;
                break;
            default:
                // Resetting adType keeps insertSeparator consistent with the fallback layout.
                // Example: a type of 5 becomes 16, loads R.layout.urb, and reports an error to
                // state.
                adType = 16;
                state.reportError(HexDecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 65));
                layoutResId = R.layout.urb;
                break;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Inflating with a null root drops the layout root's own params, so the params built above
        // are the ones applied.
        addView(LayoutInflater.from(getContext()).inflate(layoutResId, null), params);
        this.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 169)));
        buttonLayout = findViewById(R.id.w6m);
    }

    /**
     * super.destroy runs first. The null and isRecycled guards mean a second call skips recycling.
     */
    @Override
    public void destroy() {
        super.destroy();
        if(backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    /**
     * Inflation comes first because buttonLayout and every findViewById below depend on the
     * inflated layout.
     */
    @Override
    public void buildView() {

        inflateContentLayout();

        // The builder is anchored on buttonLayout, given view ids from the inflated layout, and
        // kept in the inherited menuBuilder field.
        PopupMenuView.PopupMenuBuilder builder = new PopupMenuView.PopupMenuBuilder(buttonLayout);
        builder.setGravity(R.id.vpj);
        builder.setHeight(R.id.e2q);
        builder.setOffsetY(R.id.h83);
        builder.setRadius(R.id.title_text);
        builder.setWidth(R.id.p8d);
        menuBuilder = builder;

        closeIcon = (ImageView) findViewById(R.id.m4s);
        bottomBar = new LinearLayout(getContext());
        descText = (TextView) findViewById(R.id.title_text);
        mediaContainer = (RatioFrameLayout) findViewById(R.id.e2q);
        titleText = (TextView) findViewById(R.id.p8d);
        ctaText = (TextView)findViewById(R.id.vpj);

        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setId(R.id.h83);
        // Views registered as clickable ad areas; descText is added below only when the layout
        // contains it.
        clickViews.add(buttonLayout);
        clickViews.add(mediaContainer);
        clickViews.add(ctaText);

        // With a null or empty title, titleText is made INVISIBLE, so it keeps its space in the
        // layout.
        String title = "";
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            title = nativeAd.getTitle();
        }
        if(!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }

        // Both the ad's own call-to-action and the fallback text pass through insertSeparator.
        String ctaTxt = nativeAd.getCtaText();
        if (!TextUtils.isEmpty(ctaTxt)) {
            ctaTxt = insertSeparator(ctaTxt);
        } else {
            ctaTxt = insertSeparator(HexDecryptUtils.decrypt(new byte[]{}, 48));
        }
        ctaText.setText(ctaTxt);

        // findViewById returns null when the inflated layout has no R.id.title_text, so the
        // description block is skipped in that case.
        if(descText != null){
            String descTxt = "";
            if (!TextUtils.isEmpty(nativeAd.getDescription())) {
                descTxt = nativeAd.getDescription();
            }else {
                descTxt = Base64DecryptUtils.decrypt(new byte[]{}, 27);
            }
            descText.setText(descTxt);
            clickViews.add(descText);
        }

        setViewListener(ctaText);
        // The close icon stays hidden until setAdText reveals it.
        closeIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Only a 4-character text with adType 16 is changed: it is split into two 2-character halves
     * with a separator string between them. Example: "ABCD" becomes "AB" + separator + "CD". Other
     * lengths, adType 17, and null or empty input are returned unchanged.
     */
    public final String insertSeparator(String ctaTxt){
        if(!TextUtils.isEmpty(ctaTxt) && ctaTxt.length() == 4 && adType == 16){
            String p1 = ctaTxt.substring(0,2);
            String p2 = ctaTxt.substring(2);
            ctaTxt = p1 + Base64DecryptUtils.decrypt(new byte[]{}, 176) + p2;
        }
        return ctaTxt;
    }

    /**
     * Has three paths. A non-null bitmap adds an image view plus the FIT_XY overlay cce. A null
     * bitmap with a non-empty image URL adds an empty image view and the overlay, then fills the
     * image when loading finishes. An empty URL only sets a background color. The final log line
     * runs on every path, before any asynchronous load finishes.
     */
    public final void fillMediaContainer(final RatioFrameLayout container, final Bitmap bitmap) {

        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);

            LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(imageView, imageLayoutParams);

            ImageView hImageView1 = new ImageView(getContext());
            hImageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            hImageView1.setImageResource(R.drawable.cce);

            FrameLayout.LayoutParams hParam1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            container.addView(hImageView1, hParam1);
        } else {
            String currentImageUrl = getImageUrl();
            if (!TextUtils.isEmpty(currentImageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);

                LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(imageView, imageLayoutParams);

                ImageView hImageView = new ImageView(getContext());
                hImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                hImageView.setImageResource(R.drawable.cce);

                LayoutParams hParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(hImageView, hParam);

                loadImage(currentImageUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onSuccess(String imageUrl, Bitmap loadedBitmap) {

                        // If state is null when the callback runs, nothing in the view is changed
                        // and only an error is logged.
                        if (state == null) {
                            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 152));
                            return;
                        }

                        // A null bitmap is handled like a failure: the container gets a solid
                        // background color instead.
                        if (loadedBitmap == null) {
                            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 52));
                            container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 217)));
                            return;
                        }

                        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 182));
                        // Storing the loaded bitmap here means destroy will recycle it.
                        backgroundBitmap = loadedBitmap;
                        imageView.setImageBitmap(loadedBitmap);
                    }

                    @Override
                    public void onFailure(String imageUrl, String error) {

                        if (state == null) {
                            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 36));
                            return;
                        }

                        // The loader's error text is appended to the log message before the
                        // fallback color is set.
                        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 206) + error);
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 53)));
                    }
                });
            }else {
                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 185)));
            }
        }
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 121));
    }

    /**
     * Returns a fixed string and does not read the adType field.
     */
    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 189);
    }

    /**
     * Runs super.setAdText first. The delay from getTimeout(state) is in milliseconds, and zero or
     * less shows the close icon at once. new Handler() binds to the calling thread's Looper, so
     * the call has to come from a thread that has one.
     */
    @Override
    public void setAdText(ActivityProvider provider, String bundleId) {
        super.setAdText(provider, bundleId);

        final int delay = getTimeout(state);

        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeIcon.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            closeIcon.setVisibility(View.VISIBLE);
        }

        final View btn_layout = buttonLayout.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        // Scales btn_layout from 1 to 0.8 and back, on the property names given by the two
        // strings.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(btn_layout, HexDecryptUtils.decrypt(new byte[]{}, 78), 1f, 0.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(btn_layout, Base64DecryptUtils.decrypt(new byte[]{}, 191), 1f, 0.8f, 1f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        // The set's duration applies to both animators, so each pulse lasts 1000 ms and repeats
        // without end. The set is kept in the inherited animator field.
        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);
        animator = animatorSet;
        animatorSet.start();

    }

    /**
     * Always returns true. As a side effect it sets this view's layout params to MATCH_PARENT in
     * both dimensions, centered.
     */
    @Override
    public boolean isAdValid() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }
}
