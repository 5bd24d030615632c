package app.sdk.module;

import android.content.Context;

/**
 * 生命周期接口，包括初始化实现
 */
public abstract class LifecycleModule {
    /**
     * 是否执行了 init (针对每一个模块)
     */
    public boolean isExecInit;
    /**
     * 是否已经重初始化 false-未重初始化   true-已经重初始化
     */
    public boolean isExecReInit;

    /**
     * 初始化
     */
    public abstract void init(Context application);

    /**
     * 重初始化
     */
    public abstract void reInit(Context application);
}
