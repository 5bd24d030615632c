/*
 * Reports a MiReportOrder in the background. It first records a count event with num 10000 and a
 * decoded event type, then sends the order through ReqReportOrder with the application and
 * MiCommplatform.appInfo.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

public class ReportOrderRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;
    public final MiReportOrder order;

    public ReportOrderRunnable(MiCommplatform miCommplatform, MiReportOrder miReportOrder) {
        this.commPlatform = miCommplatform;
        this.order = miReportOrder;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE).a) {
            return;
        }
        // The tracking call and the report share one try block, so a failure in tracking also
        // skips the report. Catching Throwable means run never throws, even for Errors, and
        // nothing is logged.
        try {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(10000).eventType(Base64DecryptUtils.decrypt(new byte[0], 130)).build());
            ReqReportOrder.report(MiCommplatform.sApplication, this.order, MiCommplatform.appInfo);
        } catch (Throwable th) {
        }
    }
}
