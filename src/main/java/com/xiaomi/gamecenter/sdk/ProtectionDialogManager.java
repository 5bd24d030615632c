/*
 * Singleton that reacts to game-center service connection callbacks. On connect it pushes the anti
 * and heart-beat switches to the service. On timeout it shows a blocking dialog, and when the
 * timeout is cancelled it hides that dialog. On connection failure it shows a dialog offering a
 * game restart or a web page. setContext must run before applyAntiSettings, which reads the
 * package name and service version through the stored context. Only the timeout dialog is kept and
 * reused; each failure builds a new dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ProtectionDialogManager implements SDKConnection.Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the application context, so this long-lived singleton does not keep an activity alive.
     */
    private Context context;
    /**
     * The timeout dialog, reused while its owner is still the current activity; the connect-failed
     * dialog is never stored here.
     */
    private AlertDialog dialog;

    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static final ProtectionDialogManager INSTANCE = new ProtectionDialogManager();

    private ProtectionDialogManager() {}

    public static ProtectionDialogManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 292,
                new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // A null argument throws here, because getApplicationContext is called on it.
        this.context = context.getApplicationContext();
    }

    public void applyAntiSettings(IGameCenterSDK service) {
        if (PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 297,
                new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported)
            return;
        if (service == null) return;
        try {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 255) + MiAntiConstants.antiEnabled);

            // Query the service version once if it is still unknown
            if (MiAppInfo.sServiceVerCode <= 0) {
                // A positive result is kept for later calls; a result of zero or less causes
                // another lookup on the next call.
                MiAppInfo.sServiceVerCode = DeviceInfo.getServiceVersionCode(context);
            }

            String pkgName = context.getPackageName();
            // Services above 6010100 always receive the switch, with disableAnti set to true when
            // anti is off. For example, version 7000500 with antiEnabled false disables anti,
            // stops local heart-beat reporting and disables the service's heart-beat report.
            if (MiAppInfo.sServiceVerCode > 6010100) {
                service.disableAnti(pkgName, !MiAntiConstants.antiEnabled);
                // Heart-beat reporting is only switchable from service version 7000500 on
                if (MiAppInfo.sServiceVerCode >= 7000500) {
                    if (!MiAntiConstants.antiEnabled) {
                        // The local reporter is turned off before the remote call, so a
                        // RemoteException below still leaves it off.
                        HeartBeatTimeReporter.reportEnabled = false;
                    }
                    service.disableHeartBeatReport(pkgName, !MiAntiConstants.antiEnabled);
                }
            } else if (MiAntiConstants.antiEnabled) {
                // Services at or below 6010100 are only told to keep anti on, and only when it is
                // enabled.
                service.disableAnti(pkgName, false);
                if (MiAppInfo.sServiceVerCode >= 7000500) {
                    service.disableHeartBeatReport(pkgName, false);
                }
            } else {
                // With anti off and an older service nothing is sent to the service; only the
                // local heart-beat reporter is switched off.
                HeartBeatTimeReporter.reportEnabled = false;
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged; any switches already sent before the failure
            // stay as they are.
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 79));
        }
    }

    /**
     * Shows the timeout dialog over the current activity. A new dialog is built when none exists
     * or the stored one belongs to another activity; otherwise the stored one is shown again if it
     * is hidden. Touch is cleared first, even when no current activity exists and nothing is
     * shown.
     */
    private void showTimeoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 298,
                new Class[0], Void.TYPE).isSupported)
            return;
        MiCommplatform.getInstance().setTouch(false);
        if (dialog == null || dialog.getOwnerActivity() != MiAntiSDK.getCurrentActivity()) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 214));
            if (MiAntiSDK.getCurrentActivity() == null){
                return;
            } else {
                Activity activity = MiAntiSDK.getCurrentActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                Context context = activity;
                View v = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, HexDecryptUtils.decrypt(new byte[]{}, 34)), null);
                Button exitBtn = v.findViewById(ResourceUtils.getViewId(context, Base64DecryptUtils.decrypt(new byte[]{}, 46)));
                Button cancelBtn = v.findViewById(ResourceUtils.getViewId(context, Base64DecryptUtils.decrypt(new byte[]{}, 35)));
                Button moreBtn = v.findViewById(ResourceUtils.getViewId(context, Base64DecryptUtils.decrypt(new byte[]{}, 178)));
                dialog = builder.create();
                // Recording the owner lets the next call tell whether this dialog still belongs to
                // the current activity.
                dialog.setOwnerActivity(activity);
                // show runs before setContentView because AlertDialog installs its own content
                // when first shown, which would replace a view set earlier.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(v);
                window.setGravity(Gravity.CENTER);
                // Back presses and outside touches cannot close the dialog, so only its buttons
                // do.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // The exit and cancel buttons both only dismiss; the dialog stays in the field for
                // reuse.
                exitBtn.setOnClickListener(new DialogDismissListener(this, dialog));
                cancelBtn.setOnClickListener(new DialogCloseListener(this, dialog));
                moreBtn.setOnClickListener(new OpenLinkListener(this, context));
            }
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Hides the stored timeout dialog but keeps it, so a later timeout on the same activity shows
     * the same instance again.
     */
    public void dismissTimeoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 299,
                new Class[0], Void.TYPE).isSupported)
            return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Builds a fresh dialog on every call, held only by its listeners and not by a field, so
     * dismissTimeoutDialog never closes it. Nothing is shown when there is no current activity.
     */
    public void showConnectFailedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300,
                new Class[0], Void.TYPE).isSupported)
            return;
        if (MiAntiSDK.getCurrentActivity() == null) return;
        Activity activity = MiAntiSDK.getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Context context = activity;
        View v = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, Base64DecryptUtils.decrypt(new byte[]{}, 8)), null);
        Button exitBtn = v.findViewById(ResourceUtils.getViewId(context, HexDecryptUtils.decrypt(new byte[]{}, 55)));
        Button moreBtn = v.findViewById(ResourceUtils.getViewId(context, HexDecryptUtils.decrypt(new byte[]{}, 43)));
        AlertDialog dialog = builder.create();
        // As in the timeout dialog, the custom view is set after show so that AlertDialog does not
        // replace it.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(v);
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        exitBtn.setOnClickListener(new ExitGameListener(this, context, dialog));
        moreBtn.setOnClickListener(new OpenLinkFallbackListener(this, context));
    }

    @Override
    public void connected(IGameCenterSDK service) {
        if (PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 293,
                new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported)
            return;
        // Each successful connection sends the anti settings again, using the cached service
        // version.
        applyAntiSettings(service);
    }

    @Override
    public void onConnectFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296,
                new Class[0], Void.TYPE).isSupported)
            return;
        showConnectFailedDialog();
    }

    @Override
    public void onTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294,
                new Class[0], Void.TYPE).isSupported)
            return;
        showTimeoutDialog();
    }

    @Override
    public void onTimeoutCanceled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295,
                new Class[0], Void.TYPE).isSupported)
            return;
        dismissTimeoutDialog();
    }
}
