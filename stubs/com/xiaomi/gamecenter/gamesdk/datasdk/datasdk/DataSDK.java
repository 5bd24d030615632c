// Stand-in for the game center's data SDK (not part of this project). It keeps the common header and trace id,
// asks the app's header provider to refresh the header before each event, and queues the events it is given
// (it has no server to upload them to).
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataSDK {
    public interface HeaderProvider {
        void initHeader();
    }

    private static boolean logEnabled;
    private static HeaderProvider headerProvider;
    private static HBean header;
    private static String traceId;
    private static final List<EventBean> queue = new CopyOnWriteArrayList<>();

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(HeaderProvider provider) {
        headerProvider = provider;
    }

    public static void initDataSDK(Application application, HBean hBean) {
        header = hBean;
        updataTraceId();
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        return header;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static void upload(EventBean event) {
        if (header == null) {
            return;
        }
        if (headerProvider != null) {
            headerProvider.initHeader();
        }
        event.traceId = traceId;
        event.fuid = header.fuid;
        event.localTime = header.localTime;
        queue.add(event);
    }

    public static List<EventBean> getQueuedEvents() {
        return queue;
    }
}
