/*
 * Caches one OAID string per helper. The value is looked up through the system identifier provider
 * when the device supports it, otherwise through PrimaryOaidHelper and then FallbackOaidHelper.
 * getOaid holds the instance lock for the whole lookup, so concurrent callers wait and then see
 * the cached value. Every lookup that reaches a provider counts toward MAX_RETRY_COUNT, after
 * which the cached value is returned without querying.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.IdentifierProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ThreadUtils;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;

public class OaidHelper {
    private static final String TAG = "";
    /**
     * Created lazily by getInstance with double-checked locking; volatile lets threads that skip
     * the lock see a fully built instance.
     */
    private static volatile OaidHelper instance = null;
    /**
     * 是否已初始化
     */
    private volatile boolean initialized = false;
    /**
     * oaid 缓存
     */
    private volatile String oaid = "";
    private final int MAX_RETRY_COUNT = 3;
    private volatile int retryCount = 0;

    public OaidHelper() {
    }

    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    private boolean isRetryExhausted() {
        return retryCount >= MAX_RETRY_COUNT;
    }

    /**
     * Example: on a device without system support where both helpers return empty strings, three
     * calls raise retryCount to 1, 2 and 3. The fourth call logs and returns "" without querying
     * any provider.
     */
    public String getOaid(Context context) {
        synchronized (this) {
            // Checked before the cache, so a main-thread caller gets "" (or an exception in debug
            // mode) even when an OAID is cached, and no retry is used.
            if (ThreadUtils.isMainThread()) {
                if (Logger2.debugMode) {
                    throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 199));
                } else {
                    Logger2.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 106));
                    return "";
                }
            }
            
            // 已有数据直接返回
            if (oaid != null && !oaid.equals("")) { // 已有数据正常返回
                return oaid;
            }
            
            // 重试次数耗尽直接返回 oaid
            if (isRetryExhausted()) {
                Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 199));
                return oaid;
            }

            if (DeviceInfo.supportsSystemOaid()) {
                // Whatever the provider returns is stored and counted as an attempt. A later call
                // queries again only while the stored value is null or empty and attempts remain.
                oaid = IdentifierProvider.getOaid(context);
                retryCount++;
                return oaid;
            } else {
                PrimaryOaidHelper serviceHelper = new PrimaryOaidHelper();
                String curOaid = serviceHelper.getOaid(context);
                if (curOaid != null && !curOaid.equals("")) {
                    oaid = curOaid;
                    retryCount++;
                    return oaid;
                } else {
                    FallbackOaidHelper serviceProviderHelper = new FallbackOaidHelper();
                    curOaid = serviceProviderHelper.getOaid(context);
                    if (curOaid != null && !curOaid.equals("")) {
                        oaid = curOaid;
                        retryCount++;
                        return oaid;
                    } else {
                        // 也没有获取到 oaid
                        retryCount++;
                    }

                    return oaid;
                }
            }
        }
    }
}
