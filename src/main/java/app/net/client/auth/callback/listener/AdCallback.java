package app.net.client.auth.callback.listener;

/**
 * desc 进度 回调
 */
public interface AdCallback {

    /**
     * 进度--回调
     * @param progress 进度
     */
    void onProgress(int progress);

}
