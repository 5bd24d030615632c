package app.net.client.auth.callback.listener;

/**
 * desc 结束 回调
 */
public interface AdCard {

    /**
     * 结束
     */
    void onFinish();

}
