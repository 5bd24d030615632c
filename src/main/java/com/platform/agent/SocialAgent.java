/*
 * Declares what every social agent has to implement: setup, login state and account data, share,
 * invite, permission requests and opening other apps. Results come back either as WxResult values
 * or through the WxCallback passed to each call. The Activity lifecycle hooks at the end have
 * empty bodies, so a subclass overrides only the ones it needs. Calling a hook that an agent does
 * not override does nothing.
 */
package com.platform.agent;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.sdk.core.WxCallback;
import app.sdk.core.WxResult;

/**
 * Base of the social agents (login, share, invite) that AgentManager loads by class name. An agent
 * is added once it calls the Runnable given to init; the activity callbacks do nothing unless the
 * agent needs them.
 */
public abstract class SocialAgent {

    public abstract void init(Activity activity, Runnable done);

    public abstract int getType();

    public abstract boolean isInited();

    public abstract boolean isLogined();

    public abstract boolean isSupport();

    /**
     * The return type is a boxed Boolean, so an agent may return null; callers that unbox it have
     * to check for null first.
     */
    public abstract Boolean inviteEnable();

    public abstract WxResult getLoginResult();

    public abstract WxResult getUserInfo();

    public abstract void setUserInfo(HashMap<String, String> data);

    public abstract void login(WxCallback callback);

    public abstract void login(int loginType, WxCallback callback);

    public abstract void logout();

    public abstract void updateUserInfo(WxCallback callback);

    public abstract void updateUserInfo(WxCallback callback, int code);

    public abstract void share(HashMap<String, String> params, WxCallback callback);

    public abstract void invite(HashMap<String, String> params, WxCallback callback);

    public abstract void askPeopleForSomething(int requestCode, String[] permissions, String title, String message, WxCallback callback);

    public abstract void launchMiniProgram(String userName, String path);

    public abstract void openApplication();

    public abstract void openWxCustomer(String corpId, String url, WxCallback callback);

    /**
     * Each hook gets the Activity plus the same arguments as the Activity callback it is named
     * after.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }
}
