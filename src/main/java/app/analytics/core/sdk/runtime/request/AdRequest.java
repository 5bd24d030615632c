package app.analytics.core.sdk.runtime.request;

import android.content.Context;

import app.analytics.core.sdk.runtime.callback.LoadCallback;

/**
 * 远程配置请求
 */
public interface AdRequest {

    void init(Context context, String id);

    void load(int limit, LoadCallback callback);

    void update(boolean needsInit, String id);
}
