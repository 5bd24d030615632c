/*
 * Sends the verify-id request for the verify activity, parses the reply, and depending on it hands
 * the user's details to MiAntiSDK. It reads the account, uid, id number and age from the activity,
 * sends them with the app id, and builds a UserInfo that carries the returned token. The user info
 * and package name reach MiAntiSDK only when the reply asks to bypass the limit notice or its code
 * is 407; every other outcome returns without calling it.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyRequestTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;

    public VerifyRequestTask(MiVerifyActivity activity) {
        this.activity = activity;
    }

    public void run() {
        int code;
        String token;
        boolean shouldBypassLimitNotice;
        if (!(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).isSupported)) {
            String result = new MessageRequestNewVerifyId(this.activity, MiVerifyActivity.getAccount(this.activity), MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity.getUid(this.activity), MiVerifyActivity.getIdNumber(this.activity), MiVerifyActivity.getAge(this.activity)).request();
            MessageVerifyId messageVerifyId = null;
            // On an empty or unparsable reply the code is set negative and bypass is set false, so
            // these cases can never match 407 and always end at the early return below.
            if (TextUtils.isEmpty(result)) {
                token = "";
                shouldBypassLimitNotice = false;
                code = -1;
            } else {
                try {
                    messageVerifyId = new MessageVerifyId(new JSONObject(result));
                    code = messageVerifyId.getCode();
                    shouldBypassLimitNotice = messageVerifyId.shouldBypassLimitNotice();
                    token = messageVerifyId.getToken();
                    Logger.e(Base64DecryptUtils.decrypt(new byte[0], 202), String.valueOf(code));
                } catch (JSONException e) {
                    e.printStackTrace();
                    token = "";
                    shouldBypassLimitNotice = false;
                    code = -2;
                }
            }
            if (messageVerifyId == null) {
                code = -3;
            }
            UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUid(this.activity)), String.valueOf(MiVerifyActivity.getAge(this.activity)), MiVerifyActivity.getIdNumber(this.activity));
            userInfo.setToken(token);
            // Bypass takes precedence over the code. Example: code 200 with bypass true sends
            // report 2027 and forwards the user info with bypass set. Code 200 with bypass false
            // returns here. Code 407 with bypass false forwards the user info with bypass cleared.
            if (shouldBypassLimitNotice) {
                ReporterUtils.getInstance().report(2027);
                userInfo.setBypassLimitNotice(true);
            } else if (code != 407) {
                return;
            } else {
                userInfo.setBypassLimitNotice(false);
            }
            // Both MiAntiSDK calls are reached only on the two forwarding branches above, and the
            // user info is set before the package name.
            MiAntiSDK.setUserInfo(userInfo);
            MiAntiSDK.setPackageName(this.activity.getPackageName());
        }
    }
}
