package app.net.client.auth.callback.listener;

/**
 * desc   : 结果回调接口
 */
public interface AdActionHandler {

    /**
     * 结果回调
     * @param message 消息
     * @param code    状态码
     */
    void onResult(String message, int code);
}
