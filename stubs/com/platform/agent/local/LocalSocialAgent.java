// Stand-in for the social SDKs behind com.platform.agent.SocialAgent (social login, share and invite: a sign-in
// service, not rebuilt here). AgentManager loads it by class name like any agent. It signs no one in and sends
// nothing: it keeps the user info it is given, answers login, user info, share, invite and permission asks from
// what it is given (a permission by the activity's grant state), and records each call it is given in `calls`.
package com.platform.agent.local;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.platform.agent.SocialAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.sdk.core.WxCallback;
import app.sdk.core.WxResult;

public class LocalSocialAgent extends SocialAgent {

    public static final int TYPE = 1;

    public final List<String> calls = new ArrayList<>();

    private final HashMap<String, String> userInfo = new HashMap<>();

    private Activity activity;

    private boolean inited;

    private boolean logined;

    @Override
    public void init(Activity activity, Runnable done) {
        this.activity = activity;
        inited = true;
        done.run();
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public Boolean inviteEnable() {
        return inited;
    }

    @Override
    public WxResult getLoginResult() {
        return logined ? new WxResult(0, "", userInfo) : null;
    }

    @Override
    public WxResult getUserInfo() {
        return new WxResult(0, "", userInfo);
    }

    @Override
    public void setUserInfo(HashMap<String, String> data) {
        userInfo.putAll(data);
    }

    @Override
    public void login(WxCallback callback) {
        // A real social sign-in answers later, after the user has gone through the sign-in
        // service; here login always succeeds and the callback runs before login returns, with
        // code 0 and the stored user info.
        logined = true;
        callback.onResult(getLoginResult());
    }

    @Override
    public void login(int loginType, WxCallback callback) {
        calls.add("login " + loginType);
        login(callback);
    }

    @Override
    public void logout() {
        logined = false;
    }

    @Override
    public void updateUserInfo(WxCallback callback) {
        callback.onResult(getUserInfo());
    }

    @Override
    public void updateUserInfo(WxCallback callback, int code) {
        callback.onResult(new WxResult(code, "", userInfo));
    }

    @Override
    public void share(HashMap<String, String> params, WxCallback callback) {
        calls.add("share " + params);
        callback.onResult(new WxResult(0, "", params));
    }

    @Override
    public void invite(HashMap<String, String> params, WxCallback callback) {
        calls.add("invite " + params);
        callback.onResult(new WxResult(0, "", params));
    }

    @Override
    public void askPeopleForSomething(int requestCode, String[] permissions, String title, String message, WxCallback callback) {
        HashMap<String, String> granted = new HashMap<>();
        for (String permission : permissions) {
            boolean yes = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            granted.put(permission, yes ? "1" : "0");
        }
        callback.onResult(new WxResult(requestCode, message, granted));
    }

    @Override
    public void launchMiniProgram(String userName, String path) {
        calls.add("miniProgram " + userName + " " + path);
    }

    @Override
    public void openApplication() {
        calls.add("openApplication");
    }

    @Override
    public void openWxCustomer(String corpId, String url, WxCallback callback) {
        calls.add("customer " + corpId + " " + url);
        callback.onResult(new WxResult(0, "", new HashMap<String, String>()));
    }

    @Override
    public void onCreate(Activity activity) {
        calls.add("onCreate " + activity.getLocalClassName());
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        calls.add("onResume " + activity.getLocalClassName());
    }

    @Override
    public void onPause(Activity activity) {
        calls.add("onPause " + activity.getLocalClassName());
    }
}
