/*
 * Builds a dialog that shows a price, a message, up to two action buttons and a close icon, using
 * one of two layouts chosen at construction. setupDialog looks up a layout by name. If it exists,
 * the layout fills a transparent full-screen window, two stacked sections are ordered by an
 * integer preference, and the main panel is sized for landscape or portrait. Otherwise a second
 * layout is shown in a centred wrap-content window. Button clicks are forwarded to listeners set
 * later, while setTitle and updateProgress only reach views that the second path looks up.
 */
package app.cache.store.xml;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.emls.mi.R;

import java.text.DecimalFormat;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.DensityUtils;
import app.util.Logger2;
import app.util.PrefsUtils;

public class ConfirmDialog extends Dialog {

    /**
     * Resource id of actionView, kept so it can serve both for findViewById and as a
     * RelativeLayout BELOW anchor.
     */
    public int logTag;
    /**
     * Main content panel whose size is set in setupDialog; its id (wrapViewId) is the ABOVE anchor
     * for closeButton.
     */
    public LinearLayout cachedBitmap;
    public ImageView progressImage;
    public TextView priceView;
    public View secondButton;
    public ImageView iconView;
    public TextView contentView;
    public TextView progressView;
    /**
     * Resource id of ctaView, kept for the same two uses as logTag.
     */
    public int closeView;
    public LinearLayout actionView;
    public LinearLayout ctaView;
    public ImageView closeButton;
    public View firstButton;
    public TextView titleView;

    /**
     * Both listeners start null; the click handlers check for null, so a click before a listener
     * is set does nothing.
     */
    public View.OnClickListener firstListener = null;
    public View.OnClickListener secondListener = null;
    /**
     * Preference value read once per setup: 0 puts ctaView below actionView, 1 puts actionView
     * below ctaView, and any other value keeps the layout file's own placement.
     */
    public int BASE_SIZE;

    /**
     * All views are looked up inside the constructor, so the setters can be used as soon as
     * construction returns.
     */
    public ConfirmDialog(Context context,int price,String content) {
        super(context);
        setupDialog(context,price,content);

    }


    /**
     * Does not call the superclass, so only the layout's own title view changes; an empty title
     * leaves the previous text, and titleView is only found on the second layout path.
     */
    @Override
    public void setTitle(CharSequence title) {

        if (title.length() > 0 && null != titleView) {
            titleView.setText(title);
        }

    }

    /**
     * A null listener both clears the callback and hides the button, so the button is shown
     * exactly when a click would reach a listener.
     */
    public void setFirstListener(View.OnClickListener listener) {

        firstButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.firstListener = listener;

    }

    /**
     * Same show-or-hide rule as setFirstListener, applied to the second button.
     */
    public void setSecondListener(View.OnClickListener listener) {

        secondButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.secondListener = listener;

    }

    /**
     * getIdentifier returns 0 when no resource has the name, so the layoutId > 0 test decides
     * between the full-screen layout and the second layout.
     */
    public void setupDialog(Context context, int price, String text) {


        int layoutId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 189), getContext().getPackageName());
        // An unset preference reads as 0, so the default ordering puts ctaView below actionView.
        BASE_SIZE = PrefsUtils.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 191), 0);
        String consentPayload = HexDecryptUtils.decrypt(new byte[]{}, 154) + BASE_SIZE + HexDecryptUtils.decrypt(new byte[]{}, 239) + price;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 217), consentPayload);
        if (layoutId > 0) {

            // Inflated with a null root, so the root's layout parameters from XML are ignored;
            // setContentView below supplies MATCH_PARENT instead.
            final RelativeLayout containerView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);

            int wrapViewId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 145), getContext().getPackageName());
            int webViewId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 17), getContext().getPackageName());

            cachedBitmap = containerView.findViewById(wrapViewId);
            closeButton = containerView.findViewById(webViewId);

            contentView = containerView.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 230), getContext().getPackageName()));
            priceView = containerView.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 198), getContext().getPackageName()));
            firstButton = containerView.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 90), getContext().getPackageName()));
            secondButton = containerView.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 199), getContext().getPackageName()));
            iconView = containerView.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 81), getContext().getPackageName()));

            // These two ids are kept in fields because the BASE_SIZE rules below reference them as
            // layout anchors.
            logTag = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 169), getContext().getPackageName());
            closeView = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 127), getContext().getPackageName());
            actionView = containerView.findViewById(logTag);
            ctaView = containerView.findViewById(closeView);
            // Replacing the layout params drops any other rules the view had in XML, so only the
            // BELOW rule and the 10dp top margin remain.
            if (BASE_SIZE == 0) {
                RelativeLayout.LayoutParams msgTipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                msgTipParams.addRule(RelativeLayout.BELOW, logTag);
                msgTipParams.topMargin = DensityUtils.dp(context, 10.0f);
                ctaView.setLayoutParams(msgTipParams);
            } else if (BASE_SIZE == 1) {
                RelativeLayout.LayoutParams msgTipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                msgTipParams.addRule(RelativeLayout.BELOW, closeView);
                msgTipParams.topMargin = DensityUtils.dp(context, 10.0f);
                actionView.setLayoutParams(msgTipParams);
            }

            // price is in hundredths: 650 becomes 6.5 before the pattern and suffix are applied.
            // Zero or a negative price leaves the layout's text.
            if (price > 0) {
                DecimalFormat d = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 248));
                if (priceView != null) {
                    priceView.setText(d.format((double) price / 100) + HexDecryptUtils.decrypt(new byte[]{}, 203));
                }
            }

            // A repeat limit of -1 repeats the marquee indefinitely, and focus is requested
            // because a TextView marquee only runs while the view is focused or selected.
            if (text.length() > 0 && contentView != null) {
                contentView.setText(text);
                contentView.setHorizontallyScrolling(true);
                contentView.setMarqueeRepeatLimit(-1);
                contentView.setClickable(true);
                contentView.setFocusableInTouchMode(true);
                contentView.requestFocus();

                // Tapping the text takes focus back, restarting the marquee if another view had
                // taken it.
                contentView.setOnClickListener(new View.OnClickListener(){
                	@Override
                	public void onClick(View v) {
                		contentView.setClickable(true);
                		contentView.setFocusableInTouchMode(true);
                		contentView.requestFocus();
                	}
                });

            }


            // The close icon only dismisses the dialog and does not notify either listener.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // The handlers read the listener fields at click time, so listeners set after
            // construction still take effect.
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != firstListener) {
                        firstListener.onClick(v);
                    }

                }
            });

            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != secondListener) {
                        secondListener.onClick(v);
                    }

                }
            });

            // Pixel size of the default display; the comparison below treats width greater than
            // height as landscape.
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int deviceWidth = dm.widthPixels;

            int deviceHeight = dm.heightPixels;
            // marginBottom (60dp) is used as the close-button height and is subtracted from the
            // panel size in landscape.
            int marginBottom = DensityUtils.dp(getContext(), 60f);
            int cacheHeight = DensityUtils.dp(getContext(), 350f);
            String deviceLog = Base64DecryptUtils.decrypt(new byte[]{}, 71) + cacheHeight + Base64DecryptUtils.decrypt(new byte[]{}, 225) + deviceWidth + Base64DecryptUtils.decrypt(new byte[]{}, 198) + deviceHeight;
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 78), deviceLog);

            // Landscape: the panel is capped at the screen height. With a 350dp value of 1050 px,
            // a height of 1080 and a 60dp value of 180, the panel is 870 wide and 840 minus 180,
            // i.e. 870 − 30, tall.
            if (deviceWidth > deviceHeight) {
                if (cacheHeight > deviceHeight) {
                    cacheHeight = deviceHeight;
                }

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cacheHeight - marginBottom, cacheHeight - marginBottom - DensityUtils.dp(getContext(), 10f));
                // The negative bottom margin of one marginBottom is combined with CENTER_IN_PARENT
                // to place the panel.
                params.bottomMargin = (marginBottom * -1);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                cachedBitmap.setLayoutParams(params);
                String deviceLogH = HexDecryptUtils.decrypt(new byte[]{}, 166) + cacheHeight;
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 70), deviceLogH);
                String marginLog = HexDecryptUtils.decrypt(new byte[]{}, 203) + marginBottom;
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 201), marginLog);
                int marginH = DensityUtils.dp(getContext(), 70);
                // The close button is 2×70dp narrower than cacheHeight, e.g. 1050 − 420 = 630 px,
                // and one marginBottom tall.
                RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(cacheHeight - (marginH * 2), marginBottom);
                // The negative bottom margin makes the button overlap the top edge of the panel it
                // sits above.
                childParams.bottomMargin = DensityUtils.dp(getContext(), -34.0f);
                childParams.topMargin = DensityUtils.dp(getContext(), 10.0f);
                childParams.addRule(RelativeLayout.ABOVE, wrapViewId);
                childParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                closeButton.setLayoutParams(childParams);
                // In landscape the icon is a 40dp square placed right of closeButton; in portrait
                // it keeps its XML placement.
                int needsSizeHandler = DensityUtils.dp(getContext(), 40);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(needsSizeHandler, needsSizeHandler);
                imageParams.addRule(RelativeLayout.RIGHT_OF, webViewId);
                imageParams.leftMargin = DensityUtils.dp(getContext(), 10f);
                imageParams.topMargin = DensityUtils.dp(getContext(), 18f);
                iconView.setLayoutParams(imageParams);

            } else {

                // Portrait: the panel spans the width minus 30dp per side, with a fixed 350dp
                // height.
                int marginw = DensityUtils.dp(getContext(), 30);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cacheHeight);

                params.rightMargin = marginw;
                params.leftMargin = marginw;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                cachedBitmap.setLayoutParams(params);


                int marginH = DensityUtils.dp(getContext(), 70);
                // The close button spans the width minus 70dp per side and overlaps the panel by
                // 22dp.
                RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginBottom);
                childParams.rightMargin = marginH;
                childParams.leftMargin = marginH;
                childParams.bottomMargin = DensityUtils.dp(getContext(), -22.0f);
                childParams.addRule(RelativeLayout.ABOVE, wrapViewId);
                childParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                closeButton.setLayoutParams(childParams);
            }

            // Window features must be requested before content is added, so this call has to come
            // before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(containerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = this.getWindow();
            if (window != null) {
                // Clearing the dim and background, and making the window full size, leaves
                // positioning entirely to the inflated layout's rules.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        } else {
            //custom
            String packageName = context.getPackageName();
            // The second path uses a centred wrap-content window instead of a full-screen one.
            Window window = this.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // 这里是设置屏幕位置 居中
            window.setGravity(Gravity.CENTER);
            //这里是设置屏幕宽
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 高
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            int customView = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 94), context.getPackageName());
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(customView, null);
            // Unlike the other views, this id is fixed when the app is built, not looked up by
            // name.
            final TextView text_ok =  view.findViewById(R.id.txt_kfdh);
            text_ok.setText(HexDecryptUtils.decrypt(new byte[]{}, 122));

            setContentView(view);

            // The window background comes from a drawable resource looked up by name.
            int dialogBg = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 138), packageName);
            getWindow().setBackgroundDrawableResource(dialogBg);

            if (price > 0) {
                DecimalFormat d = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 105));
                // This local shadows the priceView field, so the field stays null on this path;
                // contentView and iconView below do the same.
                TextView priceView = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 230), context.getPackageName()));

                if (priceView != null) {
                    priceView.setText(d.format((double) price / 100) + Base64DecryptUtils.decrypt(new byte[]{}, 223));
                }
            }

            if (text.length() > 0) {
                TextView contentView = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 51), context.getPackageName()));
                if (contentView != null) {
                    contentView.setHorizontallyScrolling(true);
                    contentView.setMarqueeRepeatLimit(-1);
                    contentView.setClickable(true);
                    contentView.setFocusableInTouchMode(true);
                    contentView.requestFocus();
                    contentView.setText(text);
                }
            }


            // These fields are only set on this path; in the other path they stay null and
            // updateProgress does nothing.
            progressView = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 178), context.getPackageName()));
            progressImage = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 41), context.getPackageName()));
            ImageView iconView = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 58), context.getPackageName()));
            if (iconView != null) {
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            // Buttons start hidden here and appear only once setFirstListener or setSecondListener
            // is given a non-null listener.
            firstButton = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 64), context.getPackageName()));
            if (this.firstButton != null) {
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != firstListener) {
                            firstListener.onClick(v);
                        }

                    }
                });
                firstButton.setVisibility(View.GONE);
            }

            secondButton = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 236), context.getPackageName()));
            if (secondButton != null) {
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != secondListener) {
                            secondListener.onClick(v);
                        }
                    }
                });
                secondButton.setVisibility(View.GONE);
            }

            // titleView is only set here, so setTitle has no effect when the full-screen layout
            // was used.
            titleView = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 233), context.getPackageName()));

        }

    }

    /**
     * percent is a fraction, e.g. 0.456 shows (int) 45.6 = 45 between the prefix and suffix.
     * Values of 0 or below change nothing, and nothing hides the views again.
     */
    public void updateProgress(float percent) {
        if (percent > 0 && progressView != null && progressImage != null) {

            progressView.setText(HexDecryptUtils.decrypt(new byte[]{}, 93) + (int) (percent * 100) + Base64DecryptUtils.decrypt(new byte[]{}, 169));
            progressView.setVisibility(View.VISIBLE);
            progressImage.setVisibility(View.VISIBLE);
        }
    }

}
