/*
 * Mutable rectangle that keeps a top-left corner and a size in public int fields. The float
 * manager uses it as its screen rectangle.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class FloatRect {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int top;
    public int left;
    public int width;
    public int height;

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        // The text lists width, height, left and top in that order, with labels between them and a
        // closing brace. A supported patch result returned above replaces it.
        return Base64DecryptUtils.decrypt(new byte[]{}, 168) + width + HexDecryptUtils.decrypt(new byte[]{}, 164) + height + HexDecryptUtils.decrypt(new byte[]{}, 81) + left + Base64DecryptUtils.decrypt(new byte[]{}, 54) + top + "}";
    }
}
