package app.cache.store.xml;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdController {

    /**
     * 根据SIM卡判断运营商，无法识别时返回0
     */
    public static int detectSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 60));
        String simOperator = tm.getSimOperator();
        if (simOperator != null) {
            if (simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 220))
                    || simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 27))
                    || simOperator.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 110))) {
                return 1;
            } else if (simOperator.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 222))
                    || simOperator.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 77))
                    || simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 92))) {
                return 2;
            } else if (simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 44))
                    || simOperator.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 103))
                    || simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 245))) {
                return 3;
            }
        } else {
            String imsi = tm.getSimSerialNumber();
            if (imsi != null && imsi.trim().length() > 6) {
                imsi = imsi.trim().substring(0, 6);
                if (imsi.equals(HexDecryptUtils.decrypt(new byte[]{}, 221))) {
                    return 1;
                } else if (imsi.equals(HexDecryptUtils.decrypt(new byte[]{}, 142))) {
                    return 2;
                } else if (imsi.equals(HexDecryptUtils.decrypt(new byte[]{}, 210))) {
                    return 3;
                }
            }
        }

        return 0;
    }

}
