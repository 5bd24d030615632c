/*
 * Starts the Umeng SDK once, drops null values from event attributes before they are reported, and
 * forwards error messages to Umeng. reportError does nothing until init has stored a context.
 */
package app.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计：初始化、事件参数整理、错误上报
 */
public class AnalyticsManager {

    public static Context context;

    /** 预初始化之后正式启动友盟（应用 key 与渠道取预初始化时给的） */
    public static synchronized void init(Context ctx) {
        // Only the first call starts the SDK. Later calls return here, even with another context.
        if (context != null) {
            return;
        }
        // Keeping the application context rather than ctx keeps this static field from holding on
        // to an activity.
        context = ctx.getApplicationContext();
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /** 事件属性转成上报参数：去掉空值；没有属性时为空表 */
    public static HashMap<String, Object> buildBaseParams(HashMap<String, String> attributes) {
        return attributes == null ? new HashMap<String, Object>() : buildParams(new HashMap<String, Object>(attributes));
    }

    /**
     * Copies into a new map and leaves the input unchanged. Example: {a=1, b=null} gives {a=1}.
     */
    public static HashMap<String, Object> buildParams(HashMap<String, Object> params) {
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public static void reportError(String message) {
        // Errors reported before init are dropped without any sign.
        if (context != null) {
            MobclickAgent.reportError(context, message);
        }
    }
}
