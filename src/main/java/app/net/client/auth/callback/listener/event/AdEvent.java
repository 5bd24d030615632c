package app.net.client.auth.callback.listener.event;

/**
 * 标记接口，无成员
 */
public interface AdEvent {
}
