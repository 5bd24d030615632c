// Stand-in for the game center's order-report server (not part of this project): it keeps the orders reported to it.
package com.xiaomi.gamecenter.sdk.milink;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReqReportOrder {
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static void report(Application application, MiReportOrder order, MiAppInfo appInfo) {
        received.add(appInfo.getAppId() + ":" + order.getOrderId() + ":" + order.getAmount());
    }
}
