package app.sdk.core;

/**
 * Receives the wx app id once AgentManager has it (AgentManager.registerWxConfigCallback).
 */
public interface AdCloseListener {
    void onWxAppid(String appid);
}
