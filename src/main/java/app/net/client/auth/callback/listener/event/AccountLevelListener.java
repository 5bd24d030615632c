package app.net.client.auth.callback.listener.event;

/**
 * interface 账户等级 监听器
 */
public interface AccountLevelListener {

    /**
     * 获取用户等级成功回调
     * @param level 用户等级
     */
    void onAccountLevel(String level);
}
