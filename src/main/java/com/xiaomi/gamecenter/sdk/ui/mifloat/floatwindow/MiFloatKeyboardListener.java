/*
 * Passes keyboard show and hide events, with the reported height, from the keyboard workaround
 * helper on to the keyboard listener held by the float view. Each callback logs the height first
 * and forwards it only when a listener is set, so a float view without one ignores keyboard
 * changes.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

public class MiFloatKeyboardListener implements AndroidBug54971Workaround.OnKeyboardListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public MiFloatKeyboardListener(MiFloatView miFloatView) {
        floatView = miFloatView;
    }

    @Override
    public void onKeyboardShow(int height) {
        // The height is boxed into the argument array for the patch proxy. A supported result
        // skips both the log line and the forwarding.
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(
                new byte[]{}, 141) + height);
        if (MiFloatView.getKeyboardListener(floatView) != null) {
            MiFloatView.getKeyboardListener(floatView).onKeyboardShow(height);
        }
    }

    @Override
    public void onKeyboardHide(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{},
                157) + height);
        // Hide takes the same path as show and passes the height on unchanged.
        if (MiFloatView.getKeyboardListener(floatView) != null) {
            MiFloatView.getKeyboardListener(floatView).onKeyboardHide(height);
        }
    }
}
