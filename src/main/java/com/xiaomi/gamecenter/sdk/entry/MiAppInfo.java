/*
 * Mutable holder of the game's app id, key and logged-in account; ServiceLoginTask stores the
 * account here after a service login, while the static sServiceVerCode is shared by all instances.
 */
package com.xiaomi.gamecenter.sdk.entry;

/** The game's registration with the game center (app id and key) and the account logged in with it. */
public class MiAppInfo {
    /** Version code of the game-center service app, once known (0 until then). */
    public static long sServiceVerCode;

    private String appId;
    private String appKey;
    /**
     * Null until setAccount is called.
     */
    private MiAccountInfo account;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }
}
