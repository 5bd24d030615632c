/*
 * Click handler for the dialog's disable choice: it saves a false flag in private shared
 * preferences, unregisters the manager's shake listener from its sensor manager, dismisses the
 * dialog and then notifies the optional callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 对话框按钮点击处理：保存关闭状态并取消传感器监听
 */
public class DisableClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.DismissCallback callback;

    public DisableClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DismissCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // apply() commits to memory at once and writes to disk asynchronously, so readers in this
        // process see the false flag right away.
        SharedPreferences sp = MiFloatManager.getContext(manager).getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 119), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 50), false);
        editor.apply();

        // 取消传感器监听
        MiFloatManager.getSensorManager(manager).unregisterListener(MiFloatManager.getShakeListener(manager));

        // 关闭对话框
        dialog.dismiss();

        // A null callback just skips notification; when present it runs only after the dialog has
        // been dismissed.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
