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

    public int logTag;
    public LinearLayout cachedBitmap;
    public ImageView buildView;
    public TextView adjustLayout;
    public View getAdType;
    public ImageView iconView;
    public TextView excludedActivities;
    public TextView resumeHandled;
    public int closeView;
    public LinearLayout actionView;
    public LinearLayout ctaView;
    public ImageView closeButton;
    public View state;
    public TextView mode;

    public View.OnClickListener key = null;
    public View.OnClickListener resumeTask = null;
    public int BASE_SIZE;

    public ConfirmDialog(Context context,int price,String content) {
        super(context);
        setupDialog(context,price,content);

    }


    @Override
    public void setTitle(CharSequence title) {

        if (title.length() > 0 && null != mode) {
            mode.setText(title);
        }

    }

    public void setKey(View.OnClickListener listener) {

        state.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.key = listener;

    }

    public void setResumeTask(View.OnClickListener listener) {

        getAdType.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.resumeTask = listener;

    }

    public void setupDialog(Context context, int price, String text) {


        int layoutId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 189), getContext().getPackageName());
        BASE_SIZE = PrefsUtils.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 191), 0);
        String consentPayload = HexDecryptUtils.decrypt(new byte[]{}, 154) + BASE_SIZE + HexDecryptUtils.decrypt(new byte[]{}, 239) + price;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 217), consentPayload);
        if (layoutId > 0) {

            final RelativeLayout containerView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);

            int wrapViewId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 145), getContext().getPackageName());
            int webViewId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 17), getContext().getPackageName());

            cachedBitmap = containerView.findViewById(wrapViewId);
            closeButton = containerView.findViewById(webViewId);

            excludedActivities = containerView.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 230), getContext().getPackageName()));
            adjustLayout = containerView.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 198), getContext().getPackageName()));
            state = containerView.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 90), getContext().getPackageName()));
            getAdType = containerView.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 199), getContext().getPackageName()));
            iconView = containerView.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 81), getContext().getPackageName()));

            logTag = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 169), getContext().getPackageName());
            closeView = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 127), getContext().getPackageName());
            actionView = containerView.findViewById(logTag);
            ctaView = containerView.findViewById(closeView);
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

            if (price > 0) {
                DecimalFormat d = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 248));
                if (adjustLayout != null) {
                    adjustLayout.setText(d.format((double) price / 100) + HexDecryptUtils.decrypt(new byte[]{}, 203));
                }
            }

            if (text.length() > 0 && excludedActivities != null) {
                excludedActivities.setText(text);
                excludedActivities.setHorizontallyScrolling(true);
                excludedActivities.setMarqueeRepeatLimit(-1);
                excludedActivities.setClickable(true);
                excludedActivities.setFocusableInTouchMode(true);
                excludedActivities.requestFocus();

                excludedActivities.setOnClickListener(new View.OnClickListener(){
                	@Override
                	public void onClick(View v) {
                		excludedActivities.setClickable(true);
                		excludedActivities.setFocusableInTouchMode(true);
                		excludedActivities.requestFocus();
                	}
                });

            }


            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != key) {
                        key.onClick(v);
                    }

                }
            });

            getAdType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != resumeTask) {
                        resumeTask.onClick(v);
                    }

                }
            });

            DisplayMetrics dm = new DisplayMetrics();
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int deviceWidth = dm.widthPixels;

            int deviceHeight = dm.heightPixels;
            int marginBottom = DensityUtils.dp(getContext(), 60f);
            int cacheHeight = DensityUtils.dp(getContext(), 350f);
            String deviceLog = Base64DecryptUtils.decrypt(new byte[]{}, 71) + cacheHeight + Base64DecryptUtils.decrypt(new byte[]{}, 225) + deviceWidth + Base64DecryptUtils.decrypt(new byte[]{}, 198) + deviceHeight;
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 78), deviceLog);

            if (deviceWidth > deviceHeight) {
                if (cacheHeight > deviceHeight) {
                    cacheHeight = deviceHeight;
                }

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cacheHeight - marginBottom, cacheHeight - marginBottom - DensityUtils.dp(getContext(), 10f));
                params.bottomMargin = (marginBottom * -1);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                cachedBitmap.setLayoutParams(params);
                String deviceLogH = HexDecryptUtils.decrypt(new byte[]{}, 166) + cacheHeight;
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 70), deviceLogH);
                String marginLog = HexDecryptUtils.decrypt(new byte[]{}, 203) + marginBottom;
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 201), marginLog);
                int marginH = DensityUtils.dp(getContext(), 70);
                RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(cacheHeight - (marginH * 2), marginBottom);
                childParams.bottomMargin = DensityUtils.dp(getContext(), -34.0f);
                childParams.topMargin = DensityUtils.dp(getContext(), 10.0f);
                childParams.addRule(RelativeLayout.ABOVE, wrapViewId);
                childParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                closeButton.setLayoutParams(childParams);
                int needsSizeHandler = DensityUtils.dp(getContext(), 40);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(needsSizeHandler, needsSizeHandler);
                imageParams.addRule(RelativeLayout.RIGHT_OF, webViewId);
                imageParams.leftMargin = DensityUtils.dp(getContext(), 10f);
                imageParams.topMargin = DensityUtils.dp(getContext(), 18f);
                iconView.setLayoutParams(imageParams);

            } else {

                int marginw = DensityUtils.dp(getContext(), 30);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cacheHeight);

                params.rightMargin = marginw;
                params.leftMargin = marginw;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                cachedBitmap.setLayoutParams(params);


                int marginH = DensityUtils.dp(getContext(), 70);
                RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginBottom);
                childParams.rightMargin = marginH;
                childParams.leftMargin = marginH;
                childParams.bottomMargin = DensityUtils.dp(getContext(), -22.0f);
                childParams.addRule(RelativeLayout.ABOVE, wrapViewId);
                childParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                closeButton.setLayoutParams(childParams);
            }

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(containerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = this.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        } else {
            //custom
            String packageName = context.getPackageName();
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
            final TextView text_ok =  view.findViewById(R.id.txt_kfdh);
            text_ok.setText(HexDecryptUtils.decrypt(new byte[]{}, 122));

            setContentView(view);

            int dialogBg = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 138), packageName);
            getWindow().setBackgroundDrawableResource(dialogBg);

            if (price > 0) {
                DecimalFormat d = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 105));
                TextView adjustLayout = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 230), context.getPackageName()));

                if (adjustLayout != null) {
                    adjustLayout.setText(d.format((double) price / 100) + Base64DecryptUtils.decrypt(new byte[]{}, 223));
                }
            }

            if (text.length() > 0) {
                TextView excludedActivities = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 51), context.getPackageName()));
                if (excludedActivities != null) {
                    excludedActivities.setHorizontallyScrolling(true);
                    excludedActivities.setMarqueeRepeatLimit(-1);
                    excludedActivities.setClickable(true);
                    excludedActivities.setFocusableInTouchMode(true);
                    excludedActivities.requestFocus();
                    excludedActivities.setText(text);
                }
            }


            resumeHandled = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 178), context.getPackageName()));
            buildView = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 41), context.getPackageName()));
            ImageView iconView = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 58), context.getPackageName()));
            if (iconView != null) {
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            state = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 64), context.getPackageName()));
            if (this.state != null) {
                state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != key) {
                            key.onClick(v);
                        }

                    }
                });
                state.setVisibility(View.GONE);
            }

            getAdType = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 236), context.getPackageName()));
            if (getAdType != null) {
                getAdType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != resumeTask) {
                            resumeTask.onClick(v);
                        }
                    }
                });
                getAdType.setVisibility(View.GONE);
            }

            mode = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 233), context.getPackageName()));

        }

    }

    public void updateProgress(float percent) {
        if (percent > 0 && resumeHandled != null && buildView != null) {

            resumeHandled.setText(HexDecryptUtils.decrypt(new byte[]{}, 93) + (int) (percent * 100) + Base64DecryptUtils.decrypt(new byte[]{}, 169));
            resumeHandled.setVisibility(View.VISIBLE);
            buildView.setVisibility(View.VISIBLE);
        }
    }

}
