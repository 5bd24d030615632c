/*
 * A full-screen, transparent dialog with an action panel, a strip above it, two optional action
 * buttons and a close button. The constructor builds everything: it finds the layout and child
 * views by resource name, then sizes the panels from the screen's orientation and dimensions, then
 * sets up the window. Click handlers attached there read the listener fields only when a click
 * happens, so listeners set after construction still take effect.
 */
package app.cache.store.xml;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.DensityUtils;
import app.util.PrefsUtils;
import app.util.Logger2;

public class AdAppContext extends Dialog {

    /**
     * Caller-supplied callbacks forwarded by the internal click handlers; each stays null until
     * its setter is called, and a null one is simply not invoked.
     */
    public View.OnClickListener firstListener = null;
    public View.OnClickListener secondListener = null;
    public View.OnClickListener closeListener = null;
    public LinearLayout actionView;
    public ImageView closeView;
    public View firstButton;
    public View secondButton;
    public ImageView closeButton;
    /**
     * Resource ids rather than views; they are used both to find two child layouts and as anchors
     * for RelativeLayout.BELOW rules.
     */
    public int resumeHandled;
    public int buildView;
    public LinearLayout excludedActivities;
    public LinearLayout adjustLayout;
    /**
     * Layout mode read from preferences in initViews, default 0; it picks which of the two child
     * layouts is stacked below the other.
     */
    public int ctaView;

    public AdAppContext(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Static accessors used by the anonymous click handlers to read the current listener at click
     * time.
     */
    public static View.OnClickListener getSecondListener(AdAppContext context) {
        return context.secondListener;
    }

    public static View.OnClickListener getCloseListener(AdAppContext context) {
        return context.closeListener;
    }

    public static View.OnClickListener getFirstListener(AdAppContext context) {
        return context.firstListener;
    }

    /**
     * Hides the button when no listener is given, so a button is only visible when a click would
     * do something.
     */
    public void setFirstListener(View.OnClickListener listener) {
        firstButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.firstListener = listener;
    }

    public void setSecondListener(View.OnClickListener listener) {
        secondButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.secondListener = listener;
    }

    /**
     * Fills the view fields, applies orientation-specific sizes and sets the window content; it
     * must run before any setter that touches a button.
     */
    public void initViews(Context context) {
        //加载布局
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int layout_id = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 242), packageName);
        ctaView = PrefsUtils.getInt(HexDecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 170), 0);
        // With no layout found, it returns before any view field is assigned and without setting a
        // content view.
        if (layout_id == 0) {//找不到布局
            return;
        }
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(layout_id, null);
        //初始化内部控件
        Resources resources1 = context.getResources();
        String packageName1 = context.getPackageName();
        int ie_id = resources1.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 139), packageName1);
        Resources resources2 = context.getResources();
        String packageName2 = context.getPackageName();

        int ce_id = resources2.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 146), packageName2);

        actionView = rootView.findViewById(ie_id);
        closeView = rootView.findViewById(ce_id);

        Resources resources3 = context.getResources();
        String packageName3 = context.getPackageName();
        firstButton = rootView.findViewById(resources3.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 99), packageName3));
        Resources resources4 = context.getResources();
        String packageName4 = context.getPackageName();
        secondButton = rootView.findViewById(resources4.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 178), packageName4));
        Resources resources5 = context.getResources();
        String packageName5 = context.getPackageName();
        closeButton = rootView.findViewById(resources5.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 220), packageName5));
        // Uses the dialog's own context here instead of the parameter; both give the app's
        // resources and package name.
        Resources resources6 = getContext().getResources();
        String packageName6 = getContext().getPackageName();
        resumeHandled = resources6.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 139), packageName6);
        Resources resources7 = getContext().getResources();
        String packageName7 = getContext().getPackageName();
        buildView = resources7.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 168), packageName7);
        excludedActivities = rootView.findViewById(resumeHandled);
        adjustLayout = rootView.findViewById(buildView);

        // Mode 0 puts adjustLayout 20dp under excludedActivities, and mode 1 does the reverse; any
        // other value keeps the positions from the inflated layout.
        if (ctaView == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, resumeHandled);
            layoutParams.topMargin = DensityUtils.dp(context, 20.0F);
            adjustLayout.setLayoutParams(layoutParams);
        } else if (ctaView == 1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, buildView);
            layoutParams.topMargin = DensityUtils.dp(context, 20.0F);
            excludedActivities.setLayoutParams(layoutParams);
        }


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the tapped view from transparent to opaque over 300 ms, then runs the
                // close callback, and dismisses the dialog whether or not a callback is set.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0, 1});
                animator1.setDuration(300).start();
                if (getCloseListener(AdAppContext.this) != null) {
                    getCloseListener(AdAppContext.this).onClick(view);
                }
                dismiss();
            }
        });

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getFirstListener(AdAppContext.this) != null) {
                    getFirstListener(AdAppContext.this).onClick(view);
                }
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getSecondListener(AdAppContext.this) != null) {
                    getSecondListener(AdAppContext.this).onClick(view);
                }
            }
        });


        //屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        ((AdAppContext.this).getWindow().getWindowManager().getDefaultDisplay()).getMetrics(dm);
        // Pixel sizes of the default display; comparing them chooses the landscape or portrait
        // branch below.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int closeSize = DensityUtils.dp(context, 60.0F);
        int center_height = DensityUtils.dp(context, 340.0F);

        String format = Base64DecryptUtils.decrypt(new byte[]{}, 97) + center_height
                + Base64DecryptUtils.decrypt(new byte[]{}, 188)
                + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 251) + screenHeight;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 35), format);

        //横屏计算
        if (screenWidth > screenHeight) {
            // Caps the panel at the screen height so it fits a short landscape screen. At density
            // 2 with a 1080px-tall screen: center_height 680, closeSize 120, safe_height 680, so
            // actionView is 560 wide and 540 high.
            int safe_height = Math.min(center_height, screenHeight);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(safe_height - closeSize, safe_height - closeSize - DensityUtils.dp(context, 10.0F));
            // A negative bottom margin equal to closeSize lets the centered panel extend downward
            // by that amount.
            layoutParams.bottomMargin = -1 * closeSize;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            actionView.setLayoutParams(layoutParams);


            String format1 = HexDecryptUtils.decrypt(new byte[]{}, 99) + safe_height;
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 49), format1);
            String format2 = HexDecryptUtils.decrypt(new byte[]{}, 24) + closeSize;
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 42), format2);

            int margin = DensityUtils.dp(context, 70.0F);
            // Strip width is safe_height minus 140dp; in the density-2 example, 680 - 280 = 400px
            // wide and 120px high, placed above actionView and pulled 34dp into it.
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(safe_height - margin * 2, closeSize);
            layoutParams1.bottomMargin = DensityUtils.dp(context, -34.0F);
            layoutParams1.topMargin = DensityUtils.dp(context, 10.0F);
            layoutParams1.addRule(RelativeLayout.ABOVE, ie_id);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            closeView.setLayoutParams(layoutParams1);


            // A 40dp square close button placed right of the strip, offset 10dp left and 18dp
            // down.
            int cs = DensityUtils.dp(context, 40.0F);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cs, cs);
            layoutParams2.addRule(RelativeLayout.RIGHT_OF, ce_id);
            layoutParams2.leftMargin = DensityUtils.dp(context, 10.0F);
            layoutParams2.topMargin = DensityUtils.dp(context, 18.0F);
            closeButton.setLayoutParams(layoutParams2);
        } else {
            //竖屏计算
            int safe_margin = DensityUtils.dp(context, 30.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, center_height);
            layoutParams.rightMargin = safe_margin;
            layoutParams.leftMargin = safe_margin;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            actionView.setLayoutParams(layoutParams);


            int margin = DensityUtils.dp(context, 70.0F);
            // The strip spans the width minus 70dp on each side, sits above the panel and overlaps
            // it by 22dp through the negative bottom margin.
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, closeSize);
            layoutParams1.rightMargin = margin;
            layoutParams1.leftMargin = margin;
            layoutParams1.bottomMargin = DensityUtils.dp(context, -22.0F);
            layoutParams1.addRule(RelativeLayout.ABOVE, ie_id);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            closeView.setLayoutParams(layoutParams1);
        }


        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Window window = this.getWindow();
        // Clears dimming, padding and background so only the inflated layout shows, and stretches
        // the window to the full screen.
        if (window != null) {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.0f);//去背景遮盖
        }

    }

    /**
     * Unlike the other two setters, this changes no visibility; the close button stays visible and
     * always dismisses.
     */
    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

}
