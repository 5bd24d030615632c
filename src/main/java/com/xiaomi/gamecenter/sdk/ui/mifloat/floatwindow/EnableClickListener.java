/*
 * Click handler for the dialog's enable choice, the counterpart of DisableClickListener. It
 * dismisses the dialog, fetches a SensorManager from the context and stores it on the manager,
 * then registers the manager's shake listener on the first accelerometer found. After that it
 * saves a true flag in private preferences and notifies the optional callback. Sensor failures are
 * only logged, so the flag is saved and the callback runs even when no listener was registered.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

/**
 * 对话框按钮点击处理：注册传感器监听并保存开启状态
 */
public class EnableClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.DismissCallback callback;

    public EnableClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DismissCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 关闭对话框
        dialog.dismiss();

        // 注册传感器监听
        MiFloatManager.setSensorManager(manager, (SensorManager) MiFloatManager.getContext(manager).getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 192)));
        // getSystemService can return null, and then registration is skipped while the preferences
        // are still written.
        if (MiFloatManager.getSensorManager(manager) != null) {
            List<Sensor> sensors = MiFloatManager.getSensorManager(manager).getSensorList(Sensor.TYPE_ACCELEROMETER);
            // A null list and an empty list are logged separately, and neither stops the rest of
            // the click handling.
            if (sensors == null) {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 179));
            } else if (sensors.size() == 0) {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 188));
            } else {
                // Only the first accelerometer is used, with events delivered at the
                // SENSOR_DELAY_UI rate; the boolean result is logged but not acted on.
                boolean success = MiFloatManager.getSensorManager(manager).registerListener(
                        MiFloatManager.getShakeListener(manager),
                        sensors.get(0),
                        SensorManager.SENSOR_DELAY_UI
                );
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 239) + success);
            }
        }

        SharedPreferences sp = MiFloatManager.getContext(manager).getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 32), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 37), true);
        editor.apply();

        if (callback != null) {
            callback.onDismiss();
        }
    }
}
