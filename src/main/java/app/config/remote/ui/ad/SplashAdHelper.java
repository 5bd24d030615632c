/*
 * Holds one announcement-popup entry as plain mutable fields with bean-style getters and setters;
 * it checks nothing and runs no logic, so each value is whatever the caller last stored.
 */
package app.config.remote.ui.ad;

/**
 * 公告弹窗的一项：标识、标题、内容、按钮动作、频次类型、最多次数与排序号
 */
public class SplashAdHelper {
    /**
     * The fields are public and also have accessors, so a write through either path is seen by the
     * other.
     */
    public String key;
    public String title;
    public String message;
    /**
     * These ints get no range check here and are 0 until set.
     */
    public int action;
    public int adType;
    public int maxCount;
    public int id;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
