/*
 * Enforces per-payment and monthly spending caps chosen by a stored level, keeping a running total
 * in SharedPreferences. Call init first: it opens the preferences, loads the total and runs the
 * monthly reset, and every other method uses prefs. checkLimit reads the level, compares the
 * requested amount against that level's caps and shows a blocking dialog on failure. recordUsage
 * adds successful payments to the total and syncs it with AdRuntime.controller when one exists.
 */
package app.cache.store.xml;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.ChannelInfo;
import com.yx.emls.mi.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import ad.core.util.AdRuntime;
import app.util.BackgroundExecutor;
import com.device.DeviceInfo;
import app.util.Logger2;
import app.util.PrefsStore;
import app.config.remote.PromoConfig;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

/**
 * 用于管理执行操作的限制的类
 */
public class LimitManager {
    // 声明SharedPreferences对象
    public SharedPreferences prefs = null;
    // 默认等级
    public int level = -1;
    // 默认总数
    public int total = 0;

    /**
     * 获取总数
     *
     * @return 总数
     */
    public int getTotal() {
        return total;
    }

    /**
     * 如果新的一个月，则重置统计信息
     */
    public void resetIfNewMonth() {
        // 获取当前时间
        Calendar c = Calendar.getInstance();
        // The month index is year times 12 plus month, so a year change also counts as a new
        // month: January (index 0) gives 12Y and the previous December (index 11) gives 12Y-1.
        long t = System.currentTimeMillis();
        c.setTimeInMillis(t);
        int month = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
        // 从SharedPreferences中获取上次保存的时间
        long lt = prefs.getLong(HexDecryptUtils.decrypt(new byte[]{}, 142), t);
        c.setTimeInMillis(lt);
        int lastDayOfMonth = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
        // 如果这个月和上一个月不同，则重置统计信息
        if (month != lastDayOfMonth) {
            prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 62), 0).apply();
            // Only the in-memory total and one stored count are cleared; the saved time is not
            // updated here.
            total = 0;
        }
    }

    /**
     * 检查是否超过限制
     *
     * @param amount 本次数量
     * @return true为超过限制, false为没有
     */
    public boolean checkLimit(int amount) {
        // The channel value decides, together with PromoConfig, whether any limit applies at all.
        String str = ChannelInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 161));
        boolean flag = false;

        // 渠道与配置都不满足时不做限制
        if (!(str != null && !str.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 165))
                || PromoConfig.getInstance().isEnabled())) {
            // Returns false (not limited) when the channel value is null or matches the decrypted
            // string, and PromoConfig is also disabled.
            return flag;
        }

        try {
            if (null != AdRuntime.controller) {
                // The controller's paid total replaces the local one when available; any Throwable
                // is swallowed and the previous total stays in use.
                total = AdRuntime.controller.getPaidTotal();
            }
        } catch (Throwable ignored) {
        }

        // Level is read once and cached: -1 marks it as not loaded yet, and later calls reuse the
        // parsed value.
        if (level == -1) {
            String levelKey;
            String levelDefault;
            // The key and default for the level depend on whether another stored string is empty.
            if (TextUtils.isEmpty(PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 121), ""))) {
                levelKey = Base64DecryptUtils.decrypt(new byte[]{}, 86);
                levelDefault = Base64DecryptUtils.decrypt(new byte[]{}, 245);
            } else {
                levelKey = Base64DecryptUtils.decrypt(new byte[]{}, 105);
                levelDefault = Base64DecryptUtils.decrypt(new byte[]{}, 155);
            }
            // Integer.parseInt throws NumberFormatException for a non-numeric stored value, and
            // nothing here catches it.
            level = Integer.parseInt(PrefsStore.getString(levelKey, levelDefault));
        }

        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 200));
        sb.append(total);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 184));
        sb.append(level);
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 35), sb.toString());

        // Levels below 8, including negative ones, are always blocked, whatever the amount.
        if (level < 0) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 240);
            showDialog(message);
            flag = true;
        } else if (level < 8) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 114);
            showDialog(message);
            flag = true;
        } else if (level < 16) {
            // For levels 8 to 15, e.g. total 18000 and amount 3000: 21000 exceeds 20000, so the
            // call is blocked and the allowance shown is 2000.
            if (amount > 5000 || total + amount > 20000) {
                int allowance = 20000 - total;
                allowance = allowance < 0 ? 0 : allowance;
                // The allowance is divided by 100 before formatting, so 2000 is shown as 20 in the
                // decrypted pattern.
                String formatAllowance = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 26)).format((float) allowance / 100);
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 30) + formatAllowance + Base64DecryptUtils.decrypt(new byte[]{}, 227);
                showDialog(message);
                flag = true;
            }
        } else if (level < 18) {
            // Levels 16 and 17 use the doubled caps 10000 per call and 40000 in total; level 18
            // and above is never blocked.
            if (amount > 10000 || total + amount > 40000) {
                int allowance = 40000 - total;
                allowance = allowance < 0 ? 0 : allowance;
                String formatAllowance = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 53)).format((float) allowance / 100);
                String message = HexDecryptUtils.decrypt(new byte[]{}, 251) + formatAllowance + Base64DecryptUtils.decrypt(new byte[]{}, 109);
                showDialog(message);
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 记录使用次数
     *
     * @param config 支付的相关配置
     */
    public void recordUsage(AdReporter config) {
        // Resetting first makes sure this payment counts toward the current month and not a stale
        // one.
        resetIfNewMonth();
        // Only a zero error code counts; failed payments leave the total and the stored time
        // unchanged.
        if (config.getErrorCode() == 0) {
            addCount(config.getPayStatus());
            prefs.edit().putLong(Base64DecryptUtils.decrypt(new byte[]{}, 29), System.currentTimeMillis()).apply();
            try {
                if (null != AdRuntime.controller) {
                    AdRuntime.controller.reportPayment(config.getPayStatus());
                    // After reporting, the total is taken back from the controller so local and
                    // remote counts agree.
                    total = AdRuntime.controller.getPaidTotal();
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * 显示对话框
     *
     * @param message 消息
     */
    public final void showDialog(final String message) {
        // Dialog creation is posted to the main thread, so checkLimit can return its flag before
        // the dialog appears.
        BackgroundExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(AppContextHolder.getInstance().getContext(), R.style.LimitDialog);
                dialog.setCancelable(true);
                // Back can dismiss the dialog, but a touch outside it cannot.
                dialog.setCanceledOnTouchOutside(false);
                {
                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setBackgroundDrawable(null);
                        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                        if (layoutParams != null) {
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.gravity = Gravity.CENTER;
                        }
                        dialogWindow.setAttributes(layoutParams);
                    }
                }

                LinearLayout view = (LinearLayout) LayoutInflater.from(AppContextHolder.getInstance().getContext()).inflate(R.layout.dialog_limit, null);
                final TextView tv = view.findViewById(R.id.tv_content);
                TextView button = view.findViewById(R.id.tv_OK);
                int width = DeviceInfo.getScreenSize(AppContextHolder.getInstance().getContext()).getWidth();
                // The content is 4/5 of the screen width, e.g. 864 pixels on a 1080-pixel-wide
                // screen.
                dialog.setContentView(view, new LinearLayout.LayoutParams(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                tv.setText(message);
                dialog.show();
            }
        });

    }

    /**
     * 增加使用次数
     *
     * @param count 使用次数
     */
    public void addCount(int count) {
        // The in-memory total is stored under one key, and a second key gets count added to the
        // value loadTotal reads.
        total = total + count;
        prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 202), getTotal()).apply();
        prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 62), loadTotal() + count).apply();
    }

    /**
     * 加载当前使用次数
     *
     * @return 当前使用次数
     */
    public int loadTotal() {
        return prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 176), 0);
    }

    /**
     * 初始化
     *
     * @param paramName SharedPreferences 文件名
     */
    public void init(String paramName) {
        // Overwrites any earlier prefs; before this runs, prefs is null and every other method
        // that uses it throws NullPointerException.
        prefs = PayManager2.getManager().getApplication().getApplicationContext().getSharedPreferences(paramName, Context.MODE_PRIVATE);
        total = prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 42), 0);
        resetIfNewMonth();
    }

}
