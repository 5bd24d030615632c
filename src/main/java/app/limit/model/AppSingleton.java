/*
 * Holds one lazily created shared instance; attach casts its handler to PromptItem, so any other
 * AdActionHandler type throws ClassCastException.
 */
package app.limit.model;

import app.core.base.common.ad.callback.event.AdActionHandler;

public class AppSingleton {
    /**
     * 单例类的唯一实例。
     */
    public static AppSingleton instance = null;

    /**
     * 用于获取单例类的唯一实例。
     *
     * @return 单例类的唯一实例
     */
    public static AppSingleton getInstance() {
        if (instance == null) {
            synchronized (AppSingleton.class) {
                instance = new AppSingleton();
            }
        }
        return instance;
    }

    public void attach(AdActionHandler param) {
        PromptItem obj = (PromptItem) param;
    }

}
