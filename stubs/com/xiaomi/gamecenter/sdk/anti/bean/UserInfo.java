// Stand-in for the game center's anti-addiction SDK (not part of this project): the verified player.
package com.xiaomi.gamecenter.sdk.anti.bean;

public class UserInfo {
    public final String uid;
    public final String age;
    public final String idNumber;
    public String token;
    public boolean bypassLimitNotice;

    public UserInfo(String uid, String age, String idNumber) {
        this.uid = uid;
        this.age = age;
        this.idNumber = idNumber;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBypassLimitNotice(boolean bypass) {
        this.bypassLimitNotice = bypass;
    }
}
