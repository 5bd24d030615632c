/*
 * Keeps a process-wide map from a flag string to whether that flag has been verified. markVerified
 * and markUnverified store true or false for the flag. checkVerified records a tracking event and
 * then reads the entry, treating a flag that was never stored as unverified. All three methods are
 * static synchronized, so they hold the class lock and reads and writes from different threads do
 * not interleave. Nothing shown here clears the map.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

public class VerifyFlagStore {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values are Boolean objects, so a missing key, read as null, differs from an explicit false,
     * but checkVerified returns false for both.
     */
    private static Map<String, Boolean> verifiedFlags = new HashMap<>();
    private static boolean initialized = false;
    private static final String tag = HexDecryptUtils.decrypt(new byte[0], 68);

    private VerifyFlagStore() {
    }

    public synchronized static void markUnverified(String flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{flag}, null, changeQuickRedirect,
                true, 1090, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        verifiedFlags.put(flag, false);
    }

    /**
     * The boolean parameter only picks which tracking event is sent: 2094 with an event type when
     * true, or 2092 without one when false. It has no effect on the return value. Example: after
     * markVerified("a"), checkVerified(false, "a") returns true, while checkVerified(true, "b")
     * for a never-stored "b" returns false.
     */
    public synchronized static boolean checkVerified(boolean flag, String currentFlag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{flag ? (byte) 1 : 0, currentFlag}, null, changeQuickRedirect,
                true, 1089, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (flag) {
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(2094).eventType(Base64DecryptUtils.decrypt(new byte[0], 11)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2092).build());
        }
        Boolean result = verifiedFlags.get(currentFlag);
        // Unboxing a null Boolean would throw a NullPointerException, so an absent flag is turned
        // into false here explicitly.
        if (result == null) {
            return false;
        }
        return result;

    }

    public synchronized static void markVerified(String currentFlag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentFlag}, null, changeQuickRedirect,
                true, 1091, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        verifiedFlags.put(currentFlag, true);
    }
}
