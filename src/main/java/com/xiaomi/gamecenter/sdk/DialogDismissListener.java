/*
 * Click handler that only dismisses the AlertDialog it was built with. ProtectionDialogManager
 * attaches it to the timeout dialog's exit button. The manager reference is kept but never used.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class DialogDismissListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ProtectionDialogManager manager;
    private final AlertDialog dialog;

    public DialogDismissListener(ProtectionDialogManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 301,
                new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // The dialog is only hidden, not cleared from the manager's field, so a later timeout on
        // the same activity can show it again.
        dialog.dismiss();
    }
}
