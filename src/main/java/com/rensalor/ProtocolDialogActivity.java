/*
 * Runs a modal agreement screen at startup. onCreate fills the tag lines, the age badge and a text
 * with tappable ranges from PromoConfig, then routes the three tagged buttons and the badge to
 * onClick. Agreeing sets the StartupFlagManager flag, calls pendingCallback.onReady and finishes.
 * Closing or declining either calls closeDialog, which clears the flag, calls pendingCallback.key
 * and finishes, or first opens a second-chance dialog. Which of these happens depends on the
 * status code read fresh from getAgreementFlag on each decision.
 */
package com.rensalor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.emls.mi.R;

import app.ads.splash.AdLoader;
import app.config.remote.PromoConfig;
import app.state.StartupFlagManager;
import app.ui.dialog.SizedDialog;
import app.util.DeviceUtils;
import app.util.Logger2;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.EventTracker;

public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * onClick tells these buttons apart by the Integer tags set in onCreate: close is 1, positive
     * is 2 and negative is 3.
     */
    private Button closeBtn;
    private Button negativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;
    /**
     * Made INVISIBLE while the second-chance dialog is showing, and made VISIBLE again when that
     * dialog returns the user to the agreement.
     */
    private View rootView = null;
    /**
     * Age level from PromoConfig. Values 1 to 3 choose a badge drawable, and the same value is
     * passed to getPromoUrl when the badge is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent, defaulting to 0 when the extra is absent. Every AdLoader
     * call from the text links receives it.
     */
    public int companyIndex = 0;
    private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 179);
    /**
     * Kept in a field so the anonymous button listeners can cancel the dialog after createMyDialog
     * has returned it.
     */
    private Dialog cancelDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            //targetSdk 不低于 P 且系统为 Android 8.X 时，不设置屏幕方向
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 36));
        } else {
            //其他情况按配置设置屏幕方向
            setRequestedOrientation(PromoConfig.getInstance().getOrientation());
        }
        // PromoConfig is initialised with this activity before the tags, age level and promo text
        // below are read. getOrientation above runs before this call.
        PromoConfig.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.iby);

        // Full width, content height and centred, so the activity appears as a dialog over
        // whatever lies behind it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView likeGameText = findViewById(R.id.wde);
        TextView noAdResText = findViewById(R.id.bxv);
        TextView vipText = findViewById(R.id.eup);

        // All three lines start hidden. A line is shown only when some tag contains its key, so
        // one tag can reveal several lines, and a repeated match only sets the same text again.
        likeGameText.setVisibility(View.GONE);
        noAdResText.setVisibility(View.GONE);
        vipText.setVisibility(View.GONE);
        String[] tags = PromoConfig.getInstance().getTags();
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < PromoConfig.getInstance().getTags().length; i++) {
                String item = PromoConfig.getInstance().getTags()[i];
                if (item.contains(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
                    noAdResText.setVisibility(View.VISIBLE);
                    noAdResText.setText(getResources().getString(R.string.d1m) + getResources().getString(R.string.u6m));
                }
                if (item.contains(HexDecryptUtils.decrypt(new byte[]{}, 30))) {
                    likeGameText.setVisibility(View.VISIBLE);
                    likeGameText.setText(getResources().getString(R.string.f2v) + getResources().getString(R.string.oxi));
                }
                if (item.contains(Base64DecryptUtils.decrypt(new byte[]{}, 151))) {
                    vipText.setVisibility(View.VISIBLE);
                    vipText.setText(getResources().getString(R.string.p7i) + getResources().getString(R.string.z1o));
                }

            }
        } else {
            // A null or empty tag array falls back to showing just the no-ad line.
            noAdResText.setVisibility(View.VISIBLE);
            noAdResText.setText(getResources().getString(R.string.d1m) + getResources().getString(R.string.u6m));
        }

        companyIndex = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 87), 0);

        TextView textView = this.findViewById(R.id.zcb);
        // LinkMovementMethod is needed for the ClickableSpans in this text to receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = this.findViewById(R.id.i68);
        // These tags are the values onClick switches on. The badge gets no tag, so its taps reach
        // the id check in onClick instead.
        closeBtn.setTag(1);
        negativeBtn = this.findViewById(R.id.a3f);
        negativeBtn.setTag(3);
        positiveBtn = this.findViewById(R.id.pp2);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.g1f);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 244) + PromoConfig.getInstance().getAgeLevel());
        flag = PromoConfig.getInstance().getAgeLevel();
        // Any level outside 1 to 3, including the default 0, hides the badge.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.zon));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.lwh));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.je5));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int agreementFlag = getAgreementFlag();
        // The decline button appears only for status 4, 5 or 6. Because getAgreementFlag maps -1
        // to 6, it also appears when the loader reports -1.
        if (agreementFlag == 4 || agreementFlag == 5
                || agreementFlag == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }

        DeviceUtils.setImmersiveMode(this);
        EventTracker.track(HexDecryptUtils.decrypt(new byte[]{}, 61));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key leaves the agree, close and decline paths as the only ways to
        // leave through the UI.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches that reach the activity itself unconsumed.
        return false;
    }

    /**
     * Reads the status from a newly created loader on each call and maps -1 to 6. For example, -1
     * becomes 6, which shows the decline button and sends both close and decline to
     * showCancelDialog.
     */
    private int getAgreementFlag() {
        int agreementFlag = AdLoader.createLoader().getStatusCode();
        if (agreementFlag == -1) {
            agreementFlag = 6;
        }
        return agreementFlag;
    }

    /**
     * Opens the second-chance dialog with three outcomes. Its positive button agrees exactly as
     * tag 2 does. Its negative button exits through closeDialog for status 3 or 6, and otherwise
     * returns to the agreement. Its close icon always returns to the agreement.
     */
    private void showCancelDialog(final int agreementFlag) {
        EventTracker.track(HexDecryptUtils.decrypt(new byte[]{}, 131));
        cancelDialog = createMyDialog(this, "", getString(R.string.d9j), getString(R.string.nee), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(HexDecryptUtils.decrypt(new byte[]{}, 127));
                cancelDialog.cancel();
                // Same agree sequence as case 2 in onClick: set the flag, notify any pending
                // callback, then finish.
                StartupFlagManager.getInstance(ProtocolDialogActivity.this).setFlag();
                if (StartupFlagManager.getInstance(ProtocolDialogActivity.this).pendingCallback != null) {
                    StartupFlagManager.getInstance(ProtocolDialogActivity.this).pendingCallback.onReady();
                }
                ProtocolDialogActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(HexDecryptUtils.decrypt(new byte[]{}, 165));
                // Example: status 6 ends the activity through closeDialog, while status 2 or 5
                // cancels this dialog and shows the agreement again.
                if (agreementFlag == 3
                        || agreementFlag == 6) {
                    cancelDialog.cancel();
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(Base64DecryptUtils.decrypt(new byte[]{}, 177));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // Neither back nor an outside tap can dismiss it, so one of its three controls must be
        // used.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // INVISIBLE rather than GONE keeps the agreement's layout size while it is hidden behind
        // the second-chance dialog.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // 关闭按钮
        if (view.getTag() != null) {
            // The cast unboxes the tag, so any tagged view routed here must carry an Integer tag.
            switch ((int) view.getTag()) {
                case 1:
                    EventTracker.track(HexDecryptUtils.decrypt(new byte[]{}, 152));
                    int agreementFlag = getAgreementFlag();
                    // Close offers the second-chance dialog for status 2, 3, 5 or 6. Any other
                    // status, for example 1 or 4, exits at once through closeDialog.
                    if (agreementFlag == 2 || agreementFlag == 3
                            || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                // 同意
                case 2:
                    EventTracker.track(Base64DecryptUtils.decrypt(new byte[]{}, 153));
                    // The flag is set before the pending callback runs, and finish comes last.
                    StartupFlagManager.getInstance(this).setFlag();
                    if (StartupFlagManager.getInstance(this).pendingCallback != null) {
                        StartupFlagManager.getInstance(this).pendingCallback.onReady();
                    }
                    finish();
                    break;
                // 不同意
                case 3:
                    EventTracker.track(HexDecryptUtils.decrypt(new byte[]{}, 32));
                    int flag = getAgreementFlag();
                    // Decline offers the second-chance dialog only for status 5 or 6. Other
                    // statuses, such as 4, exit directly.
                    if (flag == 5
                            || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            int id = view.getId();
            if (id == R.id.g1f) {
                // The URL depends on the age level. A null or empty result leaves the tap with no
                // effect.
                String banner_url = PromoConfig.getInstance().getPromoUrl(this, flag);
                if (!TextUtils.isEmpty(banner_url)) {
                    PromoConfig.getInstance().openLink(this, banner_url);
                }
            }
        }
    }

    /**
     * Builds the second-chance dialog around layout bl8. Its text comes from
     * createSpannableString(1). A null listener leaves that control without a click handler.
     */
    private Dialog createMyDialog(Context context, String title, final String positive,
                                  final String negative, final View.OnClickListener positiveListener,
                                  final View.OnClickListener negativeListener, final View.OnClickListener closeListener) {
        int width = 330;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        Dialog dialog = new SizedDialog(context, width, height, R.layout.bl8, R.style.x3k);
        dialog.setContentView(R.layout.bl8);
        TextView content = dialog.findViewById(R.id.bpe);
        Button btn_positive = dialog.findViewById(R.id.btn_positive);
        Button btn_negative = dialog.findViewById(R.id.btn_negative);
        ImageView iv_close = dialog.findViewById(R.id.lj9);

        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btn_positive.setText(positive);
        btn_negative.setText(negative);
        if (positiveListener != null)
            btn_positive.setOnClickListener(positiveListener);
        if (negativeListener != null)
            btn_negative.setOnClickListener(negativeListener);
        if (closeListener != null)
            iv_close.setOnClickListener(closeListener);
        return dialog;
    }

    /**
     * Builds the linked text. Type 1 is for the second-chance dialog, and any other type is for
     * the main screen. An empty promo text selects one string pair with two colored, tappable
     * ranges, and a non-empty one selects the other pair and adds a third range.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String tag = PromoConfig.getInstance().getPromoText();
        String content = TextUtils.isEmpty(tag) ? getResources().getString(R.string.t3s) : getResources().getString(R.string.m67);
        int num1_start, num1_length, num2_start, num2_length, num3_start, num3_length;
        if (type == 1) {
            content = TextUtils.isEmpty(tag) ? getResources().getString(R.string.w06) : getResources().getString(R.string.zfd);
            // Type 1 uses ranges [2,6), [7,11) and [12,18). The other type uses [7,13), [14,20)
            // and [21,29). The chosen string must reach the last used end offset, or setSpan
            // throws IndexOutOfBoundsException.
            num1_start = 2;
            num1_length = 4;
            num2_start = 7;
            num2_length = 4;
            num3_start = 12;
            num3_length = 6;
        } else {
            num1_start = 7;
            num1_length = 6;
            num2_start = 14;
            num2_length = 6;
            num3_start = 21;
            num3_length = 8;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);
        if(TextUtils.isEmpty(tag))
        {
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 125)));
            // With EXCLUSIVE_INCLUSIVE, text appended at a range's end would join that span. The
            // builder is not edited after this, so the ranges stay as set.
            builder.setSpan(textSpan, num1_start, num1_start+num1_length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan childtext = new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 60)));
            builder.setSpan(childtext, num2_start, num2_start+num2_length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }else {
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 243)));
            builder.setSpan(textSpan, num1_start, num1_start+num1_length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan childtext = new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 15)));
            builder.setSpan(childtext, num2_start, num2_start+num2_length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan childtext_ = new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 238)));
            builder.setSpan(childtext_, num3_start, num3_start+num3_length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Tapping the first range calls showBannerAd with companyIndex.
        ClickableSpan clickText = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventTracker.track(HexDecryptUtils.decrypt(new byte[]{}, 196));
                AdLoader.createLoader().showBannerAd(ProtocolDialogActivity.this, companyIndex);
            }

            // Overrides the default link look so the range is drawn in its own color with no
            // underline.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 33)));
                ds.setUnderlineText(false);
            }
        };

        // Tapping the second range calls showPopupAd with companyIndex.
        ClickableSpan clickChild = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AdLoader.createLoader().showPopupAd(ProtocolDialogActivity.this, companyIndex);
                EventTracker.track(HexDecryptUtils.decrypt(new byte[]{}, 62));
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 194)));
                ds.setUnderlineText(false);
            }
        };

        // Tapping the third range calls showFloatingAd. It is attached only when promo text is
        // present.
        ClickableSpan clickChildTips = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AdLoader.createLoader().showFloatingAd(ProtocolDialogActivity.this, companyIndex);
                EventTracker.track(Base64DecryptUtils.decrypt(new byte[]{}, 84));
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 223)));
                ds.setUnderlineText(false);
            }
        };

        // Flag 0 is passed as the span flags for all three ClickableSpans.
        builder.setSpan(clickText, num1_start, num1_start + num1_length, 0);
        builder.setSpan(clickChild, num2_start, num2_start + num2_length, 0);
        // Matches the three-color branch above, so the third range is tappable only when it is
        // also colored.
        if(!TextUtils.isEmpty(tag)){
            builder.setSpan(clickChildTips, num3_start, num3_start + num3_length, 0);
        }
        return builder;
    }

    /**
     * Exits without agreeing: the flag is cleared, key is called on any pending callback, and then
     * the activity finishes.
     */
    private final void closeDialog() {
        StartupFlagManager.getInstance(this).clearFlag();
        if (StartupFlagManager.getInstance(this).pendingCallback != null) {
            StartupFlagManager.getInstance(this).pendingCallback.key();
        }
        finish();
    }
}
