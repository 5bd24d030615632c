/*
 * Fills static fields that other code reads. initAsync stores the user agent, network type and
 * service version read from the device. handleInitResult stores the anti-addiction switch taken
 * from the server's JSON.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.json.JSONObject;

/** Init work done off the main thread, and the server's init answer applied. */
public class AsyncInitUtils {
    private AsyncInitUtils() {
    }

    /** Reads what the data header needs from the device and the service app's version. */
    public static void initAsync(Context context, MiAppInfo appInfo) {
        DeviceInfo.userAgent = System.getProperty("http.agent");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing network manager, no active network, or a network that is not connected all
        // give "none"; otherwise the type name is used, such as WIFI or MOBILE.
        DeviceInfo.networkType = network == null || !network.isConnected() ? "none" : network.getTypeName();
        MiAppInfo.sServiceVerCode = DeviceInfo.getServiceVersionCode(context);
    }

    /** The server says whether anti-addiction applies to this game ("antiEnabled", on unless it says no). */
    public static void handleInitResult(JSONObject result, MiAppInfo appInfo) {
        // A missing key keeps anti-addiction on; only a false value turns it off.
        MiAntiConstants.antiEnabled = result.optBoolean("antiEnabled", true);
    }
}
