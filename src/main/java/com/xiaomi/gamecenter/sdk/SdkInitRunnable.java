/*
 * Performs the SDK init request and applies its result. On code 200, it hands the JSON to
 * AsyncInitUtils, stores one string field in FloatDataHolder, calls actionAppInit when HyUtils
 * reports enabled, and handles any crash notice. A notice with status 1 is kept in the static
 * MiCommplatform.crashNotice, which ActivityLifecycleListener checks on each later resume, and is
 * also shown at once if a foreground activity is still referenced. Code 1549 posts
 * ShowInitErrorToast, and other codes are only logged.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatDataHolder;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import org.json.JSONObject;

public class SdkInitRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;
    public final MiAppInfo appInfo;
    public final Context context;

    public SdkInitRunnable(MiCommplatform miCommplatform, MiAppInfo miAppInfo, Context context) {
        this.commPlatform = miCommplatform;
        this.appInfo = miAppInfo;
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            MiAppEntry miAppEntry = new MiAppEntry(this.appInfo);
            ReqSdkInit reqSdkInit = new ReqSdkInit(this.context, miAppEntry);
            // The request runs synchronously on this runnable's thread, and its JSON feeds both
            // SdkInitResult and the later lookups.
            JSONObject response = reqSdkInit.request();
            SdkInitResult sdkInitResult = new SdkInitResult(response);
            Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[0], 128) + response.toString());
            if (sdkInitResult.getCode() == 200) {
                AsyncInitUtils.handleInitResult(response, this.appInfo);
                FloatDataHolder.getInstance().setData(response.optString(HexDecryptUtils.decrypt(new byte[0], 133)));
                if (HyUtils.isEnabled(MiCommplatform.sApplication)) {
                    this.commPlatform.actionAppInit();
                }
                SdkInitResult.CrashNotice notice = sdkInitResult.getCrashNotice();
                if (notice != null) {
                    if (notice.getStatus() == 1) {
                        Logger.i(Base64DecryptUtils.decrypt(new byte[0], 103));
                        // The notice is stored before the immediate display attempt. An activity
                        // resumed later therefore still gets the intercept, even when there is no
                        // foreground activity now.
                        MiCommplatform.crashNotice = notice;
                        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(4160).build());
                        Logger.i(Base64DecryptUtils.decrypt(new byte[0], 125) + MiCommplatform.foregroundActivity);
                        // Both the reference and its referent are checked, because the field may
                        // never have been set or its activity may already be collected. In either
                        // case, the stored notice waits for the next resume.
                        if (!(MiCommplatform.foregroundActivity == null || MiCommplatform.foregroundActivity.get() == null)) {
                            MiCommplatform.showCrashNotice(MiCommplatform.foregroundActivity.get(), notice);
                        }
                    }
                }
                Logger.e(HexDecryptUtils.decrypt(new byte[0], 221));
            } else if (sdkInitResult.getCode() == 1549 && MiCommplatform.MainHandler != null) {
                MiCommplatform.MainHandler.post(new ShowInitErrorToast(this));
            }
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[0], 34) + Logger.getStackTraceString(e));
        }
    }
}
