/*
 * Routes requests from the game-center service to the float ball's single listener. A caller such
 * as ContextUtils.handleAction passes an action name and an optional JSON string to onAction on
 * the shared instance. onAction picks the listener method by that name, and for a message it first
 * parses the JSON into a MiMsgEntity. The listener is set with setListener and cleared by release;
 * while it is null, every action is logged and dropped.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands what the game-center service asks of the float ball to its listener. A message comes as JSON:
 * {"marquee": text, "point": true|false}.
 */
public class SDKMessageManager {
    public static final String TAG = "SDKMessageManager";
    public static final String ACTION_MESSAGE = "mifloat_message";
    public static final String ACTION_TOAST = "mifloat_toast";
    public static final String ACTION_RESUME = "mifloat_resume";
    public static final String ACTION_PAUSE = "mifloat_pause";

    private static final SDKMessageManager INSTANCE = new SDKMessageManager();
    /**
     * Volatile, so a listener set or cleared on one thread is seen by onAction running on another.
     */
    private volatile MiMsgListener listener;

    private SDKMessageManager() {
    }

    public static SDKMessageManager getInstance() {
        return INSTANCE;
    }

    public void setListener(MiMsgListener listener) {
        this.listener = listener;
    }

    public void onAction(String action, String params) {
        // Read once into a local, so a release() on another thread between the null check and the
        // call cannot turn it null.
        MiMsgListener target = listener;
        if (target == null || action == null) {
            Logger.d(TAG, "no listener for " + action);
            return;
        }
        switch (action) {
            case ACTION_MESSAGE:
                // When params is null or not valid JSON, onMessage receives null instead of an
                // entity.
                target.onMessage(parse(params));
                break;
            case ACTION_TOAST:
                target.onShowToast();
                break;
            case ACTION_RESUME:
                target.onResume();
                break;
            case ACTION_PAUSE:
                target.onPause();
                break;
            default:
                Logger.d(TAG, "unknown action " + action);
        }
    }

    /** The game's activities are gone: nothing more reaches the float ball. */
    public void release() {
        listener = null;
    }

    static MiMsgEntity parse(String params) {
        if (params == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(params);
            // A missing marquee gives null and a missing point gives false, e.g. {"point":true}
            // yields a null marquee with point true.
            return new MiMsgEntity(json.optString("marquee", null), json.optBoolean("point"));
        } catch (JSONException e) {
            Logger.e(TAG, "bad message " + params);
            return null;
        }
    }
}
