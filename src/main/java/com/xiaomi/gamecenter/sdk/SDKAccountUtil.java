/*
 * Stores the last account's uid in a private preferences file and mirrors it in the static
 * accountId. saveAccount writes both. refreshAccount reloads the field from the file, and
 * refreshAccountInfo just calls it. startLogin hands the login to a LoginTask on the shared
 * executor.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

/** The last logged-in account, kept on the device so the next login can name it to the login screen. */
public class SDKAccountUtil {
    static final String PREFS = "gamecenter_sdk_account";
    static final String KEY_UID = "uid";

    /**
     * Shared static state: it is null until saveAccount or refreshAccount sets it.
     */
    public static String accountId;

    private SDKAccountUtil() {
    }

    public static void saveAccount(Context context, MiAccountInfo account) {
        // A null account changes neither the stored uid nor accountId.
        if (account == null) {
            return;
        }
        // apply writes to disk in the background, so accountId is set from the account directly
        // instead of being read back.
        prefs(context).edit().putString(KEY_UID, account.getUid()).apply();
        accountId = account.getUid();
    }

    /** Reads the saved account id back. */
    public static void refreshAccount(Activity activity) {
        // Gives null when no uid was ever saved, and it overwrites whatever value was held in
        // memory.
        accountId = prefs(activity).getString(KEY_UID, null);
    }

    /** After a payment the account is read again. */
    public static void refreshAccountInfo(Activity activity) {
        refreshAccount(activity);
    }

    /** A login went through: the data report starts a new trace for this session. */
    public static void onLoggedIn() {
        ReportData.startEvent();
    }

    /** The service can't log in silently: the login screen is asked for the account. */
    public static void startLogin(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extra) {
        // The task is built with false and runs on the HyUtils executor, so startLogin returns at
        // once.
        HyUtils.getExecutor().submit(new LoginTask(false, activity, listener));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
