/*
 * Shows a privacy-consent dialog until the user accepts it for the installed app version, then
 * reports the outcome through listeners. check() compares the acceptance flag and version stored
 * in SharedPreferences with the installed version, and either opens the dialog or calls the
 * confirm listener at once. The dialog text gets two blue, 18dp, clickable ranges, and its window
 * is sized to 80% of the display width. Confirming stores the version and flag so later checks
 * skip the dialog, while cancelling stores nothing. Listeners should be set before check(),
 * because it may fire the confirm listener immediately.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class PrivicyHelper {

    private Context act;//上下文对象
    private static String SP_PRIVACY = "sp_privacy";//隐私协议SharedPreferences
    private static String SP_VERSION_CODE = "sp_version_code";//app版本
    /**
     * These static fields are shared by every instance, so the confirm handler in showPrivacy
     * saves whatever currentVersionCode the most recent check() read.
     */
    private static boolean isCheckPrivacy;//隐私协议服务
    private static long currentVersionCode;//最新app版本
    private static long versionCode;//保存在sharedPreferences最新版本
    private OnSweetClickListener mConfirmClickListener;//确定按钮监听
    private OnSweetClickListener mCancelClickListener;//取消按钮监听

    /**
     * 创建构造方法
     *
     * @param act 上下文
     */
    public PrivicyHelper(Context act) {
        this.act = act;
    }

    /**
     * 检查隐私协议
     */
    public void check() {
        currentVersionCode = AppUtil.getAppVersionCode(act);
        // With nothing stored, the default 0L differs from any nonzero installed version, so a
        // first run opens the dialog.
        versionCode = (long) SPUtil.get(act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtil.get(act, SP_PRIVACY, false);
        //如果未确定或者版本号更新就弹出提示
        if (!isCheckPrivacy || versionCode != currentVersionCode) {
            // For example, a stored version of 3 with an installed version of 4 reopens the dialog
            // even after an earlier acceptance.
            showPrivacy();
        } else {
            //如果同意过就执行验证通过的方法
            if (mConfirmClickListener != null)
                mConfirmClickListener.onClick();
        }
    }

    /**
     * 设置取消按钮的监听事件
     *
     * @param cancelClickListener
     */
    public PrivicyHelper setCancelClickListener(OnSweetClickListener cancelClickListener) {
        this.mCancelClickListener = cancelClickListener;
        // Returns this so that the setters can be chained before check().
        return this;
    }

    /**
     * 设置确定按钮的监听事件
     *
     * @param confirmClickListener
     */
    public PrivicyHelper setConfirmClickListener(OnSweetClickListener confirmClickListener) {
        this.mConfirmClickListener = confirmClickListener;
        return this;
    }

    /***
     * 显示弹框
     */
    public void showPrivacy() {
        showPrivacy(true);
    }

    /***
     * 显示弹框
     */
    public void showPrivacy(boolean isButtonLinear) {
        //获取自定义隐私协议提示框
        final PrivacyDialog dialog = new PrivacyDialog(act);
        // Views are looked up by resource name at run time, so the dialog layout must define the
        // ids tv_privacy_tips, btn_exit and btn_enter.
        TextView tv_privacy_tips = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "tv_privacy_tips"));
        TextView btn_cancel = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_exit"));
        TextView btn_confirm = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_enter"));

        // The dialog is already showing when its text and window attributes are set, and the later
        // setAttributes call resizes the visible window.
        dialog.show();

        String string = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips"));
        String key1 = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips_key1"));
        String key2 = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips_key2"));

        // Each key is found at its first occurrence in the tips text. If a key is absent, indexOf
        // returns -1 and the setSpan calls that start there throw.
        int p1 = string.indexOf(key1);
        int p2 = string.indexOf(key2);
        SpannableString spannable = new SpannableString(string);
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of a range also takes on the
        // span.
        spannable.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtil.getColorId(act.getApplicationContext(), "colorBlue"))), p1, p1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtil.getColorId(act.getApplicationContext(), "colorBlue"))), p2, p2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // With dip set to true, the key text is drawn at 18dp whatever the TextView's own text
        // size is.
        spannable.setSpan(new AbsoluteSizeSpan(18, true), p1, p1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(18, true), p2, p2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    Class c = Class.forName("").newInstance().getClass();
                    Object object = c.getMethod("getInstance").invoke(c);
                    c.getMethod("openUserAgreement").invoke(object);
                } catch (Exception e) {
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline, so only the blue color marks each link.
                ds.setUnderlineText(false);
            }
        }, p1, p1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    Class c = Class.forName("").newInstance().getClass();
                    Object object = c.getMethod("getInstance").invoke(c);
                    c.getMethod("openPrivacyPolicy").invoke(object);
                } catch (Exception e) {
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, p2, p2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // A transparent highlight hides the press color on tapped links, and LinkMovementMethod is
        // what lets the ClickableSpans receive taps at all.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannable);

        //获取屏幕对象
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        //获取dialog对应的window对象
        Window window = dialog.getWindow();
        //获取属性对象
        WindowManager.LayoutParams params = window.getAttributes();
        int width = d.getWidth();
        // For example, a display 1080 pixels wide gives a dialog 864 pixels wide.
        int w = (int) (width * 0.8);
        //设置窗口大小为当前设备总宽度的0.8
        params.width = w;
        int height = d.getHeight();
        int h = (int) (height * 0.15);
        // Offsets the window by minus 15% of the display height from its gravity position; a
        // display 1920 pixels high gives -288.
        params.y = -h;

        //为当前窗口设置属性
        dialog.getWindow().setAttributes(params);

        //设置确定按钮的监听事件
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    // The listener runs before acceptance is stored. If it throws, the flag and
                    // version are not saved, and the next check() shows the dialog again.
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                SPUtil.put(act, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(act, SP_PRIVACY, true);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved on cancel, so the next check() shows the dialog again.
                dialog.dismiss();
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick();
                }
            }
        });
    }



    /**
     * Parameterless callback used for both the confirm outcome and the cancel outcome.
     */
    public interface OnSweetClickListener {
        void onClick();
    }
}
