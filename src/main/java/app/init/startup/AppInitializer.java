/*
 * Runs the startup manager's and the ad loader's init on every init call. It returns true until
 * close has been called and false after that, and nothing resets the closed flag.
 */
package app.init.startup;

import android.content.Context;

import app.startup.AdActionHandler;

/**
 * 启动初始化模块：登记运行时的回调与监听；已登记过（存储标记已置）时关闭
 */
public class AppInitializer extends AdActionHandler {

    private static final AppInitializer instance = new AppInitializer();

    public boolean closed;

    public static AppInitializer getInstance() {
        return instance;
    }

    @Override
    public boolean init(Context context) {
        StartupManager.getInstance().init();
        AdLoader.getInstance().init();
        // The init steps still run after close; only the returned value changes.
        return !closed;
    }

    public void close() {
        closed = true;
    }
}
