/*
 * Keeps the player's session data in one process-wide instance: login code stores values through
 * the setters, and readers reach them through getInstance(). Each field is volatile, so a value
 * stored on one thread is seen on another. Every setter replaces its value whole, and a field
 * stays null until it is first set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

/** The player's data the float menu shows: the login, level and VIP, account link, and the server's init data. */
public class FloatDataHolder {
    private static final FloatDataHolder INSTANCE = new FloatDataHolder();

    private volatile LoginResult loginResult;
    private volatile UserLevelAndVipInfo userLevelAndVipInfo;
    private volatile MilinkAccountProps milinkAccountProps;
    private volatile String data;

    private FloatDataHolder() {
    }

    public static FloatDataHolder getInstance() {
        return INSTANCE;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
        userLevelAndVipInfo = info;
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
        milinkAccountProps = props;
    }

    public void setData(String data) {
        this.data = data;
    }
}
