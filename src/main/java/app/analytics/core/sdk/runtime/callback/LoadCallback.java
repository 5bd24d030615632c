package app.analytics.core.sdk.runtime.callback;

/**
 * 配置加载回调
 */
public interface LoadCallback {
}
