/*
 * Keeps one menu view, inflated from the application context, and fills two text views in it with
 * the logged-in account's uid and the latest message's marquee text. A missing account or text
 * shows as empty. Messages may arrive on any thread: the field is volatile and the fill is posted
 * to the main looper, while getMenuView fills at once on the caller's thread. release drops any
 * pending fill, the view and the message.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatDataHolder;
import com.yx.emls.mi.R;

/** The float menu: the logged-in account and the latest message from the game center. */
public class FloatMenuManager {
    private static final FloatMenuManager INSTANCE = new FloatMenuManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared runnable, so removeCallbacks in release cancels every pending fill.
     */
    private final Runnable bind = new Runnable() {
        @Override
        public void run() {
            bind();
        }
    };
    private View menuView;
    private volatile MiMsgEntity message;

    private FloatMenuManager() {
    }

    public static FloatMenuManager getInstance() {
        return INSTANCE;
    }

    /** The menu's view, filled with the current account and message. */
    public View getMenuView(Context context) {
        Context app = context.getApplicationContext();
        // Inflated when there is no view yet or the view was made from another context; otherwise
        // the same view is reused.
        if (menuView == null || menuView.getContext() != app) {
            menuView = LayoutInflater.from(app).inflate(R.layout.mifloat_menu, null);
        }
        bind();
        return menuView;
    }

    public void updateMessage(MiMsgEntity entity) {
        message = entity;
        handler.post(bind);
    }

    public void release() {
        handler.removeCallbacks(bind);
        menuView = null;
        message = null;
    }

    private void bind() {
        // Nothing to fill before getMenuView or after release.
        if (menuView == null) {
            return;
        }
        LoginResult login = FloatDataHolder.getInstance().getLoginResult();
        // Read once, so the null checks and the text use the same message.
        MiMsgEntity current = message;
        ((TextView) menuView.findViewById(R.id.mifloat_menu_account)).setText(
                login == null || login.getAccount() == null ? "" : login.getAccount().getUid());
        ((TextView) menuView.findViewById(R.id.mifloat_menu_message)).setText(
                current == null || current.getMarqueeMsg() == null ? "" : current.getMarqueeMsg());
    }
}
