package app.net.client.auth.callback.listener.event;

/**
 * desc   : 结果--监听器--接口
 */
public interface ResultListener {

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 错误
     * @param code    错误码
     * @param message 错误消息
     */
    void onError(int code, String message);
}
