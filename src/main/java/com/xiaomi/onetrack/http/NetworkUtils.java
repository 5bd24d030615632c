/*
 * Reports the device's network state from the active NetworkInfo. isNetworkConnected answers yes
 * or no using the shared AppContext, while getNetType maps the connection to a OneTrack.NetType
 * category using the caller's Context. Both methods catch every Exception, log it and fall back to
 * false or UNKNOWN, so callers never see a failure.
 */
package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger2;

public class NetworkUtils {
    private static final String TAG = null;
    /**
     * Local subtype codes that getNetType compares against networkInfo.getSubtype(). Changing a
     * value moves that subtype into another category or into UNKNOWN.
     */
    private static final int NETWORK_TYPE_GSM = 16;
    private static final int NETWORK_TYPE_TD_SCDMA = 17;
    private static final int NETWORK_TYPE_IWLAN = 18;
    private static final int NETWORK_TYPE_LTE_CA = 19;
    private static final int NETWORK_TYPE_NR = 20;

    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 199))).getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 148));
            }
        }
        return false;
    }

    /**
     * A null context throws inside the try, so the failure is logged and the method returns
     * UNKNOWN instead of propagating.
     */
    public static OneTrack.NetType getNetType(Context context) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 187))).getActiveNetworkInfo();
            // Checked before the type tests, so a network that is still connecting reports
            // NOT_CONNECTED rather than WIFI or a mobile generation.
            if (networkInfo == null || !networkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            // Connection types other than Wi-Fi, mobile and Ethernet skip both branches and reach
            // the UNKNOWN return at the end.
            if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return OneTrack.NetType.ETHERNET;
                }
            } else {
                // The subtype picks the generation. For example, subtype 13
                // (TelephonyManager.NETWORK_TYPE_LTE) gives MOBILE_4G and 20 gives MOBILE_5G,
                // while an unlisted code such as 0 returns UNKNOWN.
                int subtype = networkInfo.getSubtype();
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case NETWORK_TYPE_GSM:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case NETWORK_TYPE_TD_SCDMA:
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case NETWORK_TYPE_IWLAN:
                    case NETWORK_TYPE_LTE_CA:
                        return OneTrack.NetType.MOBILE_4G;
                    case NETWORK_TYPE_NR:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            }
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 164), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
