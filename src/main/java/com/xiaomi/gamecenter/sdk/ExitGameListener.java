/*
 * Click handler for the exit button of the connection-failed dialog. It clears the platform's
 * touch state and relaunches the game's launcher activity from the activity MiAntiSDK reports as
 * current. It then dismisses the dialog, resets the float window and marks the player as logged
 * out.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

public class ExitGameListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ProtectionDialogManager manager;
    private final Context context;
    private final AlertDialog dialog;

    public ExitGameListener(ProtectionDialogManager manager, Context context, AlertDialog dialog) {
        this.manager = manager;
        this.context = context;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 304,
                new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // A setTouch failure is only printed, so the relaunch and the state resets below still
        // run.
        try {
            MiCommplatform.getInstance().setTouch(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Relaunch the game's launcher activity on top of the task
        PackageManager manager = context.getPackageManager();
        Intent restartIntent = manager.getLaunchIntentForPackage(context.getPackageName());
        // With FLAG_ACTIVITY_CLEAR_TOP, if the launcher activity already exists in the task, the
        // activities above it are finished and the game returns to its entry screen.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The intent is started only when there is a current activity; without one, nothing is
        // launched, but the dialog is still dismissed and the state still reset.
        if (MiAntiSDK.getCurrentActivity() != null) {
            MiAntiSDK.getCurrentActivity().startActivity(restartIntent);
        }
        dialog.dismiss();
        MiFloatManager.getInstance().reset();
        // The login flag is cleared last, after the float window reset.
        MiCommplatform.IS_LOGGED_IN = false;
    }
}
