/*
 * GameApplication.startServices calls onApplicationCreate, then bindCallback, then init. The
 * AdCard is therefore set before init starts loading modules.
 */
package app.service.callback;

import android.app.Application;
import android.content.Context;

import app.net.client.auth.callback.listener.AdCard;

/**
 * 启动服务：Application创建时调用
 */
public interface StartupCallback {

    void init(Context application);

    void bindCallback(AdCard callback);

    void onApplicationCreate(Application application);
}
