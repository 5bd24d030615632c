/*
 * Shows at most one single-line marquee TextView at the top of the attached activity's content and
 * removes it after MARQUEE_MS. All view work runs on the main looper: showMarquee and clear post
 * to it, and the one removeMarquee runnable both removes the view and serves as the timed task.
 * attach must come first. The activity is held weakly, so a show does nothing once the activity is
 * gone or not valid.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.yx.emls.mi.R;

import java.lang.ref.WeakReference;

/** The marquee: a message running across the top of the front activity for a while. */
public class MiMsgManager {
    /**
     * Ten seconds per marquee.
     */
    static final long MARQUEE_MS = 10000;

    private static final MiMsgManager INSTANCE = new MiMsgManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable removeMarquee = new Runnable() {
        @Override
        public void run() {
            FloatViewUtils.removeFromParent(marquee);
            marquee = null;
        }
    };
    /**
     * Volatile so that an attach from any thread is seen by the main-thread show.
     */
    private volatile WeakReference<Activity> host;
    /**
     * Touched only on the main thread, through posted runnables.
     */
    private TextView marquee;

    private MiMsgManager() {
    }

    public static MiMsgManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        host = new WeakReference<>(activity);
    }

    public void clear() {
        // Drops the pending timed removal, then removes the marquee on the main thread.
        handler.removeCallbacks(removeMarquee);
        handler.post(removeMarquee);
    }

    public void showMarquee(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                show(text);
            }
        });
    }

    private void show(String text) {
        Activity activity = host == null ? null : host.get();
        // Null or empty text, or no valid activity, shows nothing.
        if (TextUtils.isEmpty(text) || !ContextUtils.isContextValid(activity)) {
            return;
        }
        // Removes a marquee still on screen, so only one is shown at a time.
        removeMarquee.run();
        TextView view = new TextView(activity);
        view.setSingleLine(true);
        // A marquee scrolls only while the view is selected, hence setSelected(true) below; a
        // repeat limit of -1 makes it scroll without end.
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setMarqueeRepeatLimit(-1);
        view.setTextColor(activity.getResources().getColor(R.color.mifloat_marquee_text, null));
        view.setBackgroundResource(R.color.mifloat_marquee_bg);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.mifloat_marquee_padding);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setSelected(true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Full width at top gravity in the activity's content frame, over its other views.
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        marquee = view;
        // Starts the removal countdown for this marquee.
        handler.postDelayed(removeMarquee, MARQUEE_MS);
    }
}
