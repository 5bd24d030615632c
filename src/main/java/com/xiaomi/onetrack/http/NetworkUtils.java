package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger2;

public class NetworkUtils {
    private static final String TAG = null;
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

    public static OneTrack.NetType getNetType(Context context) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 187))).getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (networkInfo.getType() == 1) {
                return OneTrack.NetType.WIFI;
            }
            if (networkInfo.getType() != 0) {
                if (networkInfo.getType() == 9) {
                    return OneTrack.NetType.ETHERNET;
                }
            } else {
                int subtype = networkInfo.getSubtype();
                switch (subtype) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return OneTrack.NetType.MOBILE_2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return OneTrack.NetType.MOBILE_3G;
                    case 13:
                    case 18:
                    case 19:
                        return OneTrack.NetType.MOBILE_4G;
                    case 20:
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
