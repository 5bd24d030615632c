/*
 * Starts the MiMo ad SDK through one lazily created shared instance, and records success so later
 * initSdk calls answer at once. initSdk reads the app label, chooses debug mode from the stored
 * launch status and logs a value taken from a built tracking action. It then calls
 * MiMoNewSdk.init, whose listener updates initialized and pendingCount and posts the caller's
 * callback to the main thread. The public fields and getInstance have no synchronization.
 */
package ads.banner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.util.BackgroundExecutor;
import app.util.Logger2;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

public class MiMoSdkInitializer {
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    public static MiMoSdkInitializer instance;
    public String tag = Base64DecryptUtils.decrypt(new byte[] {}, 58);
    /**
     * Counts handled success callbacks. Only a success that arrives while this is 0 sets
     * initialized, and onFailed acts only while it is still 0.
     */
    public int pendingCount;
    /**
     * 是否已经初始化
     */
    public boolean initialized = false;

    public static MiMoSdkInitializer getInstance() {
        if (instance == null) {
            instance = new MiMoSdkInitializer();
        }
        return instance;
    }

    /**
     * 自定义异步回调
     */
    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * 获取应用名称
     */
    public String getAppName() {
        // If the package manager cannot find this app's own package, an empty name is returned
        // instead of throwing.
        try {
            Context context = AppContextHolder.getContextHolder().getApplication();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            return pm.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 初始化广告管理器
     * @param appKey appKey
     * @param callback 初始化结束后的回调
     */
    public void initSdk(String appKey, MiMoSdkInitializer.SuccessCallback callback) {
        // When already initialized, the callback runs at once on the calling thread rather than
        // being posted to the main thread, and no SDK call is made.
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            final String message = tag + HexDecryptUtils.decrypt(new byte[] {}, 121);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 15), message);
            return;
        }

        // 初始化 AdSdk
        // 1. 获取 App 名称
        String appName = getAppName();

        // 2. 构建 MIMOAdSdkConfig，值为 1 时开启调试模式
        int _launch_count = DeviceInfo.getStoredLaunchStatus();

        // Any launch status other than exactly 1, such as 0 or 2, builds a non-debug config.
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(_launch_count == 1) // 是否开启调试模式
                .build();

        String actionValue="", logTag="";

        // Any exception while building the action or logging is caught and ignored, so it never
        // prevents the SDK init below.
        try {
            actionValue = new BaseAction.Builder(AppContextHolder.getContextHolder().getApplication())
                    .action(Base64DecryptUtils.decrypt(new byte[] {}, 69))
                    .tagId("")
                    .triggerId("")
                    .build().mContent
                    .optString(Base64DecryptUtils.decrypt(new byte[] {}, 151));
            logTag = HexDecryptUtils.decrypt(new byte[] {}, 143);

            Logger2.log(logTag,  tag + Base64DecryptUtils.decrypt(new byte[] {}, 118) + actionValue);


        } catch (Exception e) {

        }
        // The outcome arrives later through this listener, which uses the callback captured from
        // this initSdk call.
        MiMoNewSdk.init(AppContextHolder.getContextHolder().getApplication(), appKey, appName, config,
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        String message = tag +Base64DecryptUtils.decrypt(new byte[] {}, 212);
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 26), message);
                        // A repeated success does nothing, because the first one raises
                        // pendingCount to 1.
                        if (pendingCount == 0) {
                            pendingCount++;
                            initialized = true;
                            // The caller's callback is posted to the main thread rather than run
                            // on the listener's thread.
                            BackgroundExecutor.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }

                            });
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        String message = tag + Base64DecryptUtils.decrypt(new byte[] {}, 49) + code;
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 11), message);
                        // A failure after a success is ignored. Otherwise initialized stays false,
                        // so the next initSdk call tries again.
                        if (pendingCount == 0) {
                            initialized = false;
                            BackgroundExecutor.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        // The failure path also calls onSuccess because
                                        // SuccessCallback has no failure method, so callers can
                                        // tell the outcome only through isInitialized.
                                        callback.onSuccess();
                                    }
                                }

                            });
                        }
                    }
                });



    }


}
