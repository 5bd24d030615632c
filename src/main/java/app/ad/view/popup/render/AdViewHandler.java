/*
 * Builds a popup ad view and sizes it from the ad's state. buildView runs first. It caches the ad
 * type, then either creates a plain white frame holding only a RatioFrameLayout or inflates a
 * layout and looks up its child views, wires listeners, and adds the root centered. isAdValid then
 * reads the size and position from state params and chooses layout params by OS name and ad type.
 * It applies per-package padding, background, visibility and size changes, writes the adjusted
 * geometry back to state, and returns false when the ad cannot be placed. setImageViewParams and
 * setMediaViewParams put the creative into mediaLayout, so they depend on buildView having set it.
 */
package app.ad.view.popup.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ratio.RatioFrameLayout;
import com.yx.emls.mi.R;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.DensityUtils;
import app.util.AdConfigStore;
import app.util.DeviceUtils;
import com.device.DeviceInfo;
import app.util.Logger2;
import app.config.remote.PromoConfig;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;
import app.ads.nativead.VelmeTro;
import ads.sdk.nativead.view.PopupMenuView;
import ads.sdk.nativead.view.VideoAdView;
import app.ad.view.AdBaseView;
import app.ad.view.render.NativeAdView;

/**
 * 说明：
 *     首先会根据 getAdType 的值来显示布局。
 */
public class AdViewHandler extends AdBaseView {
    /**
     * Decrypted once per instance and used as the tag for every log call in this class.
     */
    public String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 35);


    /**
     * Set by buildView to either a new FrameLayout or the inflated layout; isAdValid later reads
     * its layout params.
     */
    public ViewGroup rootView;
    /**
     * Cached from state in buildView and read by onClick and isAdValid; isAdValid's default branch
     * overwrites it, so afterwards it can differ from getAdType, which always reads state.
     */
    public String adType;
    /**
     * Only the inflating branch of buildView sets this; the plain-frame branch leaves it null.
     */
    public RelativeLayout contentLayout;

    /**
     * Set in both buildView branches; it is the container that receives the image or media
     * creative.
     */
    public RatioFrameLayout mediaLayout;
    /**
     * The ImageView fields below are found only in the inflating branch; otherwise they stay null,
     * which is why bindListeners checks each one for null.
     */
    public ImageView closeIcon;
    public ImageView iconView;
    public ImageView closeButton;
    public ImageView interactiveIcon;
    public ImageView miCloseButton;

    public AdViewHandler(@NonNull Context context, VideoAdView videoAdView) {
        super(context, videoAdView);
    }

    /**
     * 按给定的 dp 值调整关闭按钮的宽高，值较小时额外设置边距
     */
    private void setMiCloseSize(float size) {
        // Only callers in this class pass 10 to 20, so this runs only for exactly 10; margins are
        // raw pixels, and the copy is built from the static ViewGroup.LayoutParams type, so only
        // width and height carry over into the new params.
        if (size <= 10f) {
            RelativeLayout.LayoutParams originParams = new RelativeLayout.LayoutParams(miCloseButton.getLayoutParams());
            originParams.setMargins(22, 22, 0, 0);
            miCloseButton.setLayoutParams(originParams);
        }

        // The dp size is converted to pixels with the application context, e.g. 20 dp at density 3
        // gives 60 px; the params are mutated in place, so requestLayout is needed to apply them.
        miCloseButton.getLayoutParams().width = DensityUtils.dp(AppContextHolder.getInstance().getApplication(), size);
        miCloseButton.getLayoutParams().height = DensityUtils.dp(AppContextHolder.getInstance().getApplication(), size);
        miCloseButton.requestLayout();
    }

    @Override
    public void onClick() {
        // A missing package name becomes "" so the comparisons below never see null; matching is
        // case-insensitive only on this side.
        String packageName = !TextUtils.isEmpty(state.getPackageName()) ? state.getPackageName().toLowerCase() : "";
        // Only when both the package and the cached ad type match fixed values does the close
        // button grow to 20 dp; any other click does nothing here.
        if (TextUtils.equals(packageName, HexDecryptUtils.decrypt(new byte[]{}, 140))
                && HexDecryptUtils.decrypt(new byte[]{}, 105).equals(this.adType)) {
            Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 37));
            setMiCloseSize(20f);
        }


    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds another ImageView; nothing removes earlier children, so repeated calls
        // stack images in mediaLayout.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mediaLayout.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View inflate) {
        // The media view keeps its own measured size and is centered, then bound by NativeAdView
        // only after it is attached.
        FrameLayout.LayoutParams layoutParamsTest = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTest.gravity = Gravity.CENTER;
        mediaLayout.addView(inflate, layoutParamsTest);
        NativeAdView.bindAd(inflate);
    }

    @Override
    public void destroy() {
        // Only delegates to the base class; the close listeners in bindListeners call this.
        super.destroy();
    }


    @Override
    public void buildView() {
        FrameLayout.LayoutParams params;

        // Cached before anything else because isAdValid switches on this field rather than on
        // state.
        this.adType = state.getAdType();

        // Plain-frame branch: only mediaLayout exists, so bindListeners attaches just the root
        // listener.
        if (TextUtils.equals(this.adType, HexDecryptUtils.decrypt(new byte[]{}, 29))) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.rootView = new FrameLayout(getContext());
            ((FrameLayout) this.rootView).setBackgroundColor(Color.WHITE);

            mediaLayout = new RatioFrameLayout(getContext());
            ((FrameLayout) this.rootView).addView(mediaLayout);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Inflated with no parent; the addView call at the end gives rootView FrameLayout
            // params, which isAdValid later casts back.
            this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.as7, null);

            this.contentLayout = (RelativeLayout) rootView.findViewById(R.id.w6m);
            this.mediaLayout = (RatioFrameLayout) rootView.findViewById(R.id.e2q);
            this.closeIcon = (ImageView) rootView.findViewById(R.id.m4s);
            this.iconView = (ImageView) rootView.findViewById(R.id.ss4);
            this.closeButton = (ImageView) rootView.findViewById(R.id.bn);
            this.interactiveIcon = (ImageView) rootView.findViewById(R.id.zfa);
            this.miCloseButton = (ImageView) rootView.findViewById(R.id.it3);
        }

        // The menu builder gets the root and the media layout's id through setHeight.
        PopupMenuView.PopupMenuBuilder builder = new PopupMenuView.PopupMenuBuilder(rootView);
        builder.setHeight(R.id.e2q);
        this.menuBuilder = builder;

        // clickViews receives contentLayout and mediaLayout after the listeners are bound.
        bindListeners();
        clickViews.add(contentLayout);
        clickViews.add(mediaLayout);
        // Both branches use centered WRAP_CONTENT params for the root.
        params.gravity = Gravity.CENTER;
        addView(this.rootView, params);
    }

    public final void bindListeners() {
        // closeIcon and iconView both simply destroy the ad.
        if (this.closeIcon != null) {
            this.closeIcon.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    AdViewHandler.this.destroy();
                }
            });
        }
        if (this.iconView != null) {
            this.iconView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    AdViewHandler.this.destroy();
                }
            });
        }
        if (this.closeButton != null) {
            // Returning true consumes every touch on this view, so it only logs; no click or
            // parent handler ever receives the event.
            this.closeButton.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Logger2.log(AdViewHandler.this.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 189));
                    return true;
                }
            });
        }
        if (this.miCloseButton != null) {
            // The mi close button logs and then destroys the ad.
            this.miCloseButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    Logger2.log(AdViewHandler.this.logTag, HexDecryptUtils.decrypt(new byte[]{}, 15));
                    AdViewHandler.this.destroy();
                }
            });
        }
        // An empty listener makes the handler itself clickable, so taps that reach it are consumed
        // with no action.
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {

            }
        });
    }

    @Override
    public String getAdType() {
        // Reads state each time instead of the cached adType field.
        return state.getAdType();
    }

    @Override
    public boolean isAdValid() {
        // getFirst is used as the horizontal extent and getSecond as the vertical extent in the
        // centering and clamping below.
        AdConfigStore companion = DeviceInfo.getScreenSize(VelmeTro.getAdContext().getApplication());
        // These parses sit outside the try, so a missing or non-numeric param throws out of
        // isAdValid rather than reaching the catch that returns false.
        int AdWidth = Integer.parseInt(state.getParam(HexDecryptUtils.decrypt(new byte[]{}, 234)));
        int AdHeight = Integer.parseInt(state.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 158)));
        int AdX = Integer.parseInt(state.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 59)));
        int AdY = Integer.parseInt(state.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 173)));

        FrameLayout.LayoutParams params;
        // Default params: WRAP_CONTENT for the two matched OS names, full width otherwise; the
        // branches below adjust them, and they are applied at the end.
        if (state.getOsName().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 207))
                || state.getOsName().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 229))) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        Logger2.logDebug(logTag, HexDecryptUtils.decrypt(new byte[]{}, 240) + state.getAdId());

        try {
            String packageName = !TextUtils.isEmpty(state.getPackageName()) ? state.getPackageName().toLowerCase() : "";
            // String-switch pattern: c starts at 65535 (no match), and equals guards against hash
            // collisions. Case 0 takes the last else branch, case 1 takes the full-width centered
            // branch, and every other type takes the positioned branch.
            char c = 65535;
            int hashCode = this.adType.hashCode();
            if (hashCode != -1396342996) {
                if (hashCode == -985760068 && this.adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 213))) {
                    c = 0;
                }
            } else if (this.adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 180))) {
                c = 1;
            }
            if (c != 0) {
                if (c == 1) {
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                } else {
                    // In the positioned branch the cached type is replaced before the geometry is
                    // computed.
                    this.adType = HexDecryptUtils.decrypt(new byte[]{}, 128);
                    int second = companion.getSecond();
                    int i = companion.getFirst();
                    // Clamps an ad that runs off the bottom into a square. With screen height
                    // 1920, AdY 1700 and AdHeight 400, 2100 > 1920, so width and height become
                    // 220; with screen width 1080, AdX = (1080-220)/2 = 430.
                    if (AdY + AdHeight > second && AdY <= second) {
                        AdHeight = AdWidth = second - AdY;
                        AdX = (i - AdWidth) / 2;
                    } else if (AdY > second) {
                        state.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                                Base64DecryptUtils.decrypt(new byte[]{}, 18), "", "");
                        return false;
                    }
                    // For one package, widths under 240 dp are raised to a 240 dp square, e.g. 480
                    // px at density 2.
                    if (TextUtils.equals(packageName, Base64DecryptUtils.decrypt(new byte[]{}, 224))
                            && AdWidth < DensityUtils.dp(AppContextHolder.getInstance().getAppContext(), 240.0f)) {
                        AdHeight = DensityUtils.dp(AppContextHolder.getInstance().getAppContext(), 240.0f);
                        AdWidth = AdHeight;
                    }

                    // Gravity is left unset here, so FrameLayout places the child from the
                    // top-left and the margins act as the x and y offsets.
                    params.width = AdWidth;
                    params.height = AdHeight;
                    params.topMargin = AdY;
                    params.leftMargin = AdX;
                    // For one package, the height becomes 90% of the width on both the handler and
                    // rootView, e.g. width 500 gives 450.
                    if (TextUtils.equals(packageName, Base64DecryptUtils.decrypt(new byte[]{}, 6))) {
                        FrameLayout.LayoutParams actionviewParams = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
                        params.height = actionviewParams.height = (int) (AdWidth * 0.9);
                        this.rootView.setLayoutParams(actionviewParams);
                    }
                    // The adjusted values are written back as decimal strings, so later readers
                    // see the clamped geometry.
                    state.putParam(HexDecryptUtils.decrypt(new byte[]{}, 98), "" + AdWidth);
                    state.putParam(HexDecryptUtils.decrypt(new byte[]{}, 197), "" + AdHeight);
                    state.putParam(HexDecryptUtils.decrypt(new byte[]{}, 115), "" + AdX);
                    state.putParam(HexDecryptUtils.decrypt(new byte[]{}, 149), "" + AdY);
                    if (TextUtils.equals(packageName, HexDecryptUtils.decrypt(new byte[]{}, 250))
                            || TextUtils.equals(packageName, Base64DecryptUtils.decrypt(new byte[]{}, 238))) {
                        // Five dp of padding and a framed background, with iconView shown.
                        int dp = DensityUtils.dp(getContext(), 5.0f);
                        this.contentLayout.setPadding(dp, dp, dp, dp);
                        this.contentLayout.setBackgroundResource(R.drawable.wyx);
                        this.iconView.setVisibility(View.VISIBLE);
                    }
                    ViewGroup.LayoutParams layoutParams = this.mediaLayout.getLayoutParams();
                    // Width -1 is MATCH_PARENT either way; only screens that are not large also
                    // get a 1:1 ratio and orientation 0.
                    if (!DeviceUtils.isLargeScreen(AppContextHolder.getInstance().getActivity())) {
                        layoutParams.width = -1;
                        this.mediaLayout.setRatio(1f);
                        this.mediaLayout.setScreenOrientation(0);
                    } else {
                        layoutParams.width = -1;
                    }
                    this.mediaLayout.setLayoutParams(layoutParams);
                }
            } else {
                // Case 0 branch; dp2 is the 10 dp padding used further down.
                int dp2 = DensityUtils.dp(getContext(), 10.0f);
                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 50),
                        Base64DecryptUtils.decrypt(new byte[]{}, 63) + state.getOsName());
                // Unless the OS name matches one of two values, the handler gets a parsed
                // background color and MATCH_PARENT height (-1); otherwise WRAP_CONTENT (-2),
                // centered. A bad color string throws into the catch.
                if (!state.getOsName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 66))
                        && !state.getOsName().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
                    setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 80)));
                    params.height = -1;
                } else {
                    params.height = -2;
                    params.gravity = Gravity.CENTER;
                }
                if (TextUtils.equals(packageName, HexDecryptUtils.decrypt(new byte[]{}, 184))) {
                    ViewGroup.LayoutParams layoutParams2 = this.contentLayout.getLayoutParams();
                    // Makes the content area a square as wide as the screen.
                    layoutParams2.height = layoutParams2.width = companion.getFirst();
                    this.contentLayout.setLayoutParams(layoutParams2);
                }
                String contentUrl = state.getContentUrl();
                // Orientation 2 is landscape; e.g. screen width 2400 gives a 1800 by 1350 content
                // area. A null content URL throws into the catch.
                int fetchOrientation = AppContextHolder.getInstance().getActivity().getResources().getConfiguration().orientation;
                if (TextUtils.equals(packageName, HexDecryptUtils.decrypt(new byte[]{}, 211))
                        && contentUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 113)) && fetchOrientation == 2) {
                    ViewGroup.LayoutParams layoutParams3 = this.contentLayout.getLayoutParams();
                    layoutParams3.width = (companion.getFirst() * 3) / 4;
                    layoutParams3.height = (layoutParams3.width * 3) / 4;
                    this.contentLayout.setLayoutParams(layoutParams3);
                }
                if (TextUtils.equals(packageName, Base64DecryptUtils.decrypt(new byte[]{}, 83))
                        || TextUtils.equals(packageName, HexDecryptUtils.decrypt(new byte[]{}, 190))
                        || TextUtils.equals(packageName, Base64DecryptUtils.decrypt(new byte[]{}, 140))) {
                    this.contentLayout.setPadding(dp2, dp2, dp2, dp2);
                    this.contentLayout.setBackgroundResource(R.drawable.wyx);

                    // Layout style 0 shows iconView; any other style shows the ijg view and
                    // closeIcon instead.
                    if (PromoConfig.getInstance().getLayoutStyle() == 0) {
                        this.iconView.setVisibility(View.VISIBLE);
                    } else {
                        this.rootView.findViewById(R.id.ijg).setVisibility(View.VISIBLE);
                        this.closeIcon.setVisibility(View.VISIBLE);
                    }

                }
                if (TextUtils.equals(packageName, HexDecryptUtils.decrypt(new byte[]{}, 15))) {
                    int showInteractive = state.getIntParam(HexDecryptUtils.decrypt(new byte[]{}, 227));
                    Logger2.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 23) + showInteractive);
                    // Zero or negative leaves the three views as inflated. Otherwise the size is
                    // clamped to 10..20 dp: 5 becomes 10 (which also sets the margins), 15 stays,
                    // and 25 becomes 20.
                    if (showInteractive > 0) {
                        this.closeButton.setVisibility(View.VISIBLE);
                        this.interactiveIcon.setVisibility(View.VISIBLE);
                        this.miCloseButton.setVisibility(View.VISIBLE);
                        if (showInteractive < 10) {
                            showInteractive = 10;
                        } else if (showInteractive >= 20) {
                            showInteractive = 20;
                        }
                        setMiCloseSize((float) showInteractive);
                    }
                }
            }
            // Params reach the handler only on this successful path.
            setLayoutParams(params);
            return true;
        } catch (Exception e) {
            // Any exception inside the try is reported through state, logged with the ad id, and
            // turned into a false result.
            state.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 218),
                    Base64DecryptUtils.decrypt(new byte[]{}, 78), "", "");
            Logger2.logError(logTag, HexDecryptUtils.decrypt(new byte[]{}, 158) + state.getAdId()
                    + HexDecryptUtils.decrypt(new byte[]{}, 237), e);
            return false;
        }
    }
}
