/*
 * Builds and shows a countdown dialog that cannot be cancelled, and keeps the dialog and its
 * CountDownTimer in fields. renderInto is the entry point, and the static getters expose those
 * fields to other code. Each render replaces both fields, so code that cancels or dismisses
 * reaches only the latest pair through the getters.
 */
package app.bridge;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.yx.emls.mi.R;

import app.ui.TimeUtils;
import app.util.Logger2;

/**
 * 倒计时界面：不可取消的对话框，显示提示文字和剩余时间，时间到后关闭；
 * 关闭按钮（DismissClickListener）会在一秒后重新开始两分钟的倒计时
 */
public class LoadingScreen {
    private Dialog dialog;
    private CountDownTimer timer;

    public static Dialog getDialog(LoadingScreen screen) {
        return screen.dialog;
    }

    public static CountDownTimer getTimer(LoadingScreen screen) {
        return screen.timer;
    }

    public static void renderInto(LoadingScreen screen, Context context, String text, String tag, int seconds) {
        screen.render(context, text, tag, seconds);
    }

    private void render(Context context, String text, String tag, int seconds) {
        Logger2.i(tag, "countdown " + seconds + "s");
        // A light Material dialog theme with no action bar.
        final Dialog shown = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        shown.setContentView(R.layout.loading_screen);
        shown.setCancelable(false);
        ((TextView) shown.findViewById(R.id.loading_text)).setText(text);
        final TextView left = shown.findViewById(R.id.loading_left);
        // Shows the full time at once, before the first tick arrives.
        left.setText(TimeUtils.formatDuration(seconds));
        // The listener receives this screen, the context and the tag, so it has what it needs to
        // render again.
        shown.findViewById(R.id.loading_close).setOnClickListener(new DismissClickListener(this, context, tag));
        dialog = shown;
        // Multiplying by 1000L works in long, so a large seconds value cannot overflow int. The
        // timer ticks once a second.
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds. For example, 4001 ms shows as 5
                // and 1 ms shows as 1, so 0 never appears before the finish.
                left.setText(TimeUtils.formatDuration((int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                // Only dismisses the dialog; the timer is not started again here.
                shown.dismiss();
            }
        }.start();
        // The dialog is shown after the timer has started.
        shown.show();
    }
}
