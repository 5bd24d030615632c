/*
 * Checks the tracking events emitted for notices, verify flags and reported orders, one expected
 * event list per action. setUp clears ShadowLog so events logged during init or earlier tests are
 * not counted.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.ui.VerifyFlagStore;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the SDK tracks, read from DataCollectFactory's debug log of each event. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    @Before
    public void setUp() {
        SdkTestSupport.init();
        ShadowLog.clear();
    }

    /**
     * Keeps only messages starting with "sdk_num " and strips that prefix; for example, "sdk_num
     * {num=210, step=n1}" becomes "{num=210, step=n1}".
     */
    static List<String> nums() {
        List<String> nums = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(DataCollectFactory.TAG)) {
            if (item.msg.startsWith("sdk_num ")) {
                nums.add(item.msg.substring("sdk_num ".length()));
            }
        }
        return nums;
    }

    @Test
    public void shownNoticeIsTrackedByItsType() {
        NoticeManager.getInstance().addNotice(new NoticeConfig("n1", 1));
        try {
            // The finally block empties the shared notice queue even if run throws.
            new FaultNoticeRunnable(MiCommplatform.getInstance(), MiCommplatform.appInfo).run();
        } finally {
            NoticeManager.getInstance().clear();
        }
        assertTrue(nums().contains("{num=210, step=n1}"));
        // A notice of type 1 is logged as 210, never as -1.
        assertFalse(nums().contains("{num=-1, step=n1}"));
    }

    @Test
    public void noticeClicksAreCountedPerNoticeType() {
        NoticeTrackingListener listener = new NoticeTrackingListener(MiCommplatform.getInstance());
        // Types 0 to 3, but the expected list has no t3 entries, so type 3 emits no events.
        // Worked: for type t the confirm is 201+10t and the cancel is 202+10t, giving 211 and 212
        // for t1, while a notice click is always 2020.
        for (int type = 0; type <= 3; type++) {
            NoticeConfig notice = new NoticeConfig("t" + type, type);
            listener.onConfirmClick(notice, true);
            listener.onCancelClick(notice, false);
            listener.onNoticeClick(notice);
        }
        assertEquals(List.of(
                "{num=201, step=t0}", "{num=202, step=t0}", "{num=2020, step=t0}",
                "{num=211, step=t1}", "{num=212, step=t1}", "{num=2020, step=t1}",
                "{num=221, step=t2}", "{num=222, step=t2}", "{num=2020, step=t2}"), nums());
    }

    @Test
    public void verifyFlagsAreKeptPerScreen() {
        VerifyFlagStore.markVerified("login");
        assertTrue(VerifyFlagStore.checkVerified(false, "login"));
        VerifyFlagStore.markUnverified("login");
        // After markUnverified, checkVerified returns false even when passed true, and a name
        // never marked reads false.
        assertFalse(VerifyFlagStore.checkVerified(true, "login"));
        assertFalse(VerifyFlagStore.checkVerified(false, "never-seen"));
        assertEquals(List.of("{num=2092}", "{num=2094, eventType=}", "{num=2092}"), nums());
    }

    @Test
    public void reportedOrderReachesTheOrderServer() {
        // received is static, so it is cleared to hold only this order.
        ReqReportOrder.received.clear();
        DataCollectFactory.getInstance().updateFuid("9001");
        new ReportOrderRunnable(MiCommplatform.getInstance(), new MiReportOrder("o-7", 600)).run();
        // The order reaches the server as app id, order id and amount joined by colons.
        assertEquals(List.of(SdkTestSupport.APP_ID + ":o-7:600"), ReqReportOrder.received);
        assertEquals(List.of("{num=10000, eventType=, fuid=9001}"), nums());
        // Resets the fuid so it does not appear in other tests' events.
        DataCollectFactory.getInstance().updateFuid(null);
    }
}
