/*
 * Handles back-key presses for an SdkWebView. On key-down of BACK it first steps back through the
 * view's own URL history, then through the inner web view's back stack. When back navigation is
 * not allowed, it tells the view a back press happened instead. onKey returns true whenever it
 * consumed the key, so the host stops further handling.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class BackKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public BackKeyListener(SdkWebView sdkWebView) {
        this.webView = sdkWebView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // A patch proxy gets first say: when it reports isSupported, its boolean result replaces
        // the rest of the method.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only key-down is handled, so the matching key-up falls through to return false and each
        // press acts once.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (SdkWebView.isBackNavigable(this.webView)) {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 164));
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 174));
                // gobackHistory yields the URL to reload; an empty or null result means the custom
                // history had nothing, so the inner web view's own back stack is tried next.
                String lastUrl = this.webView.history.gobackHistory();
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 66) + lastUrl);
                if (!TextUtils.isEmpty(lastUrl)) {
                    this.webView.loadHistoryUrl(lastUrl);
                    return true;
                } else if (this.webView.getWebView().canGoBack()) {
                    this.webView.getWebView().goBack();
                    return true;
                }
            } else {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 96));
                // When back navigation is not allowed, the press is always consumed and handed to
                // the view rather than navigating.
                this.webView.notifyBackPressed(Base64DecryptUtils.decrypt(new byte[]{}, 9));
                return true;
            }
        }
        // Reached for other keys, for key-up, or when neither history could step back, leaving the
        // event to default handling.
        return false;
    }
}
