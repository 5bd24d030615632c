/*
 * Reacts to float-window message events. It shows marquees, toggles the float window's point
 * marker, forwards each message to the float menu and posts toast requests to the main handler. A
 * private isPaused flag, set by onPause and cleared by onResume, blocks marquees while paused but
 * still lets point and menu updates through. onPause also pauses and hides the float window, and
 * onResume resumes it and refreshes ContextUtils with the application. onMessage, onResume and
 * onPause each catch and log their own exceptions.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;

public class MiFloatMessageListener implements MiMsgListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final MiCommplatform commPlatform;
    /**
     * This is true from onPause until the next onResume. Only onMessage reads it, to decide
     * whether a marquee may be shown.
     */
    private boolean isPaused;

    public MiFloatMessageListener (MiCommplatform miCommplatform, Context context){
        commPlatform = miCommplatform;
        this.context = context;
        isPaused = false;
    }

    @Override
    public void onShowToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[0], 236));
        // Posting to MainHandler moves the toast onto that handler's thread, whatever thread
        // delivered this callback.
        MiCommplatform.MainHandler.post(new FloatMessageRunnable(this));
    }

    @Override
    public void onMessage(MiMsgEntity miMsgEntity) {
        if (PatchProxy.proxy(new Object[]{miMsgEntity}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entity is logged before the null check, so a null message still writes a log line
        // and then returns.
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[0], 65) + miMsgEntity);
        if (miMsgEntity == null) {
            return;
        }
        try {
            if (miMsgEntity.getMarqueeMsg() != null) {
                if (!isPaused) {
                    // MiMsgManager is cleared before the new marquee is shown. A marquee that
                    // arrives while paused is dropped, not held for onResume.
                    MiMsgManager.getInstance().clear();
                    MiMsgManager.getInstance().showMarquee(miMsgEntity.getMarqueeMsg());
                }
            }
            // The point marker follows each message. A message without the flag hides a point that
            // an earlier message showed.
            if (miMsgEntity.isMifloatPoint()) {
                MiFloatManager.getInstance().showPoint();
            } else {
                MiFloatManager.getInstance().hidePoint();
            }
            // 将消息分发给悬浮菜单
            FloatMenuManager.getInstance().updateMessage(miMsgEntity);

        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[0], 208) + Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[0], 220));
        try {
            isPaused = false;
            MiFloatManager.getInstance().resume();
            ContextUtils.update(MiCommplatform.sApplication);
        } catch (Exception e){
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[0], 129));
        try{
            isPaused = true;
            MiFloatManager.getInstance().pause();
            MiFloatManager.getInstance().hideWindow();
        } catch (Exception e){
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
