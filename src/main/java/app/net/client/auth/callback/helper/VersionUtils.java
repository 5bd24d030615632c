/*
 * Reads the app's version code and name from the package manager once, caches them in static
 * fields, and compares them with values stored in preferences to detect a version change.
 * getVersionCode fills both fields as a side effect, so the other two methods call it before
 * reading versionName.
 */
package app.net.client.auth.callback.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.PrefsUtils;

/**
 * desc   : 应用版本相关工具类
 *
 */
public class VersionUtils {

    /**
     * -1 means the version has not been read yet. While it stays -1, each call retries the package
     * lookup.
     */
    public static long versionCode = -1L;
    public static String versionName = "";


    /**
     * 版本代码获取（首次调用时读取并缓存版本代码和版本名称）
     * @return long
     */
    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // getLongVersionCode exists only from API 28. Older devices expose just the int
                // field, which is widened to long.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Keeping -1 leaves the cache marked empty, so the next call looks again.
                // versionName keeps its earlier value.
                versionCode = -1;
            }
        }
        return versionCode;
    }
    /**
     * 版本变更
     * @return boolean
     */
    public static boolean isVersionChanged(Context context) {
        // Both stored entries must exist. If either is missing, a change is reported without
        // reading the package.
        boolean hasVersionCode=PrefsUtils.contains(HexDecryptUtils.decrypt(new byte[]{}, 118),"");
        if (hasVersionCode && PrefsUtils.contains(Base64DecryptUtils.decrypt(new byte[]{}, 72),"")) {
            // 获取当前版本代码以及存储的版本代码和版本名称
            long currentVersionCode = VersionUtils.getVersionCode(context);
            long savedVersionCode = PrefsUtils.getLong(HexDecryptUtils.decrypt(new byte[]{}, 205),"",-1L);
            String savedVersionName=PrefsUtils.getString(Base64DecryptUtils.decrypt(new byte[]{}, 82),"","");
            // Returns true if either part differs. For example, saved code 12 and current code 12
            // but names "1.2.1" and "1.2.0" still gives true.
            return currentVersionCode != savedVersionCode || !versionName.equals(savedVersionName);
        } else {
            // 至少一个键不存在，返回true
            return true;
        }
    }

    /**
     * 保存版本
     */
    public static void saveVersionInfo(Context context) {
        // Called first so that versionName is filled before it is copied below.
        long currentVersionCode = VersionUtils.getVersionCode(context);
        PrefsUtils.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 183),"",currentVersionCode);
        String currentVersionName=versionName;
        PrefsUtils.putString(Base64DecryptUtils.decrypt(new byte[]{}, 82),"",currentVersionName);
    }



}
