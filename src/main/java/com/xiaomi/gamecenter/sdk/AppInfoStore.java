/*
 * Supplies app identity and a small key-value store to the code that uses it through the
 * PatchConfig interface. Reads and writes go to private SharedPreferences files, and each file
 * name is decrypted on every call. getHeaders gathers the app key, app id, package name, versions,
 * channel and API level into one map. Most methods first ask PatchProxy whether the call is taken
 * over; when it is, the proxy's result is returned and the body is skipped.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchConfig;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;

public class AppInfoStore implements PatchConfig {
    /**
     * Shared by every instance; PatchProxy reads it to decide whether a method call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final String appId;

    public AppInfoStore(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    @Override
    public String getSessionId() {
        // Index 220 and the empty argument array identify this method to PatchProxy; a supported
        // result replaces the normal return value.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 220, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Debug and non-debug runs get different session ids, each decrypted from a fixed value on
        // every call.
        return DebugUtils.isDebug()
                ? HexDecryptUtils.decrypt(new byte[]{}, 158)
                : Base64DecryptUtils.decrypt(new byte[]{}, 50);
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public void remove(String key) {
        if (PatchProxy.proxy(new Object[] { key }, this, changeQuickRedirect, false, 223, new Class[] { String.class },
                Void.TYPE).isSupported) {
            return;
        }
        // MODE_PRIVATE keeps the file readable only by this app; the file name is decrypted here
        // rather than kept in a field.
        SharedPreferences preferences = context.getSharedPreferences(
                Base64DecryptUtils.decrypt(new byte[]{}, 172), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later getString sees the change before the write ends and no I/O error reaches the
        // caller.
        editor.apply();
    }

    @Override
    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[] { key, value }, this, changeQuickRedirect, false, 222,
                new Class[] { String.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(
                Base64DecryptUtils.decrypt(new byte[]{}, 213), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public String getAppKey() {
        // This method has no PatchProxy check, so getHeaders always obtains the key from this
        // decryption.
        return Base64DecryptUtils.decrypt(new byte[]{}, 223);
    }

    @Override
    public String getString(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { key }, this, changeQuickRedirect, false, 224,
                new Class[] { String.class }, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns null when the key was never stored or has been removed.
        return context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 117), Context.MODE_PRIVATE).getString(key, null);
    }

    @Override
    public HashMap<String, String> getHeaders() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0],
                HashMap.class);
        if (proxy.isSupported) {
            return (HashMap<String, String>) proxy.result;
        }
        // Eight entries are added below; HashMap accepts null values, so a null from SdkInfo is
        // stored as is.
        HashMap headers = new HashMap<>(8);
        headers.put(HexDecryptUtils.decrypt(new byte[]{}, 97), getAppKey());
        headers.put(HexDecryptUtils.decrypt(new byte[]{}, 129), appId);
        headers.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), context.getPackageName());
        headers.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), SdkInfo.getAppVersion(context));
        headers.put(Base64DecryptUtils.decrypt(new byte[]{}, 38), SdkInfo.sdkVersion);
        headers.put(HexDecryptUtils.decrypt(new byte[]{}, 176), SdkInfo.sdkBuild);
        headers.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), SdkInfo.sdkChannel);
        // Concatenation turns the API level into text, so 33 becomes "33" and every header value
        // is a String.
        headers.put(HexDecryptUtils.decrypt(new byte[]{}, 111), "" + Build.VERSION.SDK_INT);
        return headers;
    }
}
