package app.net.client.auth.callback.listener;

/**
 * 标记接口，无成员
 */
public interface AdRequest {
}
