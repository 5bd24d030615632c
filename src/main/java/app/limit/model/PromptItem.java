/*
 * Plain data holder for a prompt's title, message and extra text, filled through setters and typed
 * as AdActionHandler so it can go where handlers are expected, such as AppSingleton.attach.
 */
package app.limit.model;

import app.core.base.common.ad.callback.event.AdActionHandler;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class PromptItem implements AdActionHandler {
    public String message; // 存储内容
    public String title; // 存储标题
    public String extra;

    /**
     * Joins decrypted label strings with title, message and extra, each field followed by a single
     * quote; null fields appear as the text null because plain concatenation is used.
     */
    @Override
    public String toString() {
        // 返回对象的字符串表示形式
        return Base64DecryptUtils.decrypt(new byte[]{}, 28) + title
                + "'" + Base64DecryptUtils.decrypt(new byte[]{}, 239) + message + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 54)
                + extra + "'}";
    }

    /**
     * 设置消息
     *
     * @param Message 消息内容
     */
    public void setMessage(String Message) {
        this.message = Message;
    }

    /**
     * 设置标题
     *
     * @param title 标题内容
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置额外信息
     *
     * @param Extra 额外信息内容
     */
    public void setExtra(String Extra) {
        this.extra = Extra;
    }
}
