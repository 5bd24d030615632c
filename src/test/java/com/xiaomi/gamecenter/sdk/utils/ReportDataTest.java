/*
 * Checks that ReportData fills the DataSDK header when it is initialised, and that each report
 * call queues an EventBean with every argument in the right field. Setup initialises ReportData,
 * starts an event and then empties the shared queue, so each test counts its events from index 0.
 * Events reach the queue asynchronously, so waitForEvent polls it until the wanted index exists.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ReportData.init(app, "app-1", "3.2", "sdk-9", "client-4");
        ReportData.startEvent();
        // Clearing comes after startEvent, so anything queued by init or startEvent is dropped and
        // the indexes in the tests refer only to their own calls.
        DataSDK.getQueuedEvents().clear();
    }

    /**
     * Re-reads the same list every 5 ms for up to 20 seconds until it holds more than index
     * entries, so the list must be the live queue. If time runs out, get throws
     * IndexOutOfBoundsException and the test fails instead of hanging.
     */
    private static EventBean waitForEvent(int index) throws InterruptedException {
        List<EventBean> events = DataSDK.getQueuedEvents();
        long end = System.currentTimeMillis() + 20000;
        while (events.size() <= index && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        return events.get(index);
    }

    @Test
    public void headerCarriesTheSdkVersionAndFuid() throws Exception {
        assertEquals("sdk-9", DataSDK.getHeader().sdkJarVersion);
        assertEquals("client-4", DataSDK.getHeader().clientVersion);
        // The fuid is set as a long, 77L, and the queued click carries it as the string "77".
        ReportData.setFuid(77L);
        ReportData.createClickData("page", "code");
        EventBean click = waitForEvent(0);
        assertEquals("77", click.fuid);
        assertEquals("code", click.eventCode);
        assertEquals(DataSDK.getTraceId(), click.traceId);
    }

    @Test
    public void shortFormsPutEachArgumentInItsSlot() throws Exception {
        ReportData.createViewData("notice", "biz-v");
        ReportData.createNoticeBackData("notice", "back-code", "biz-b");
        ReportData.createBackData("leave", "biz-l");
        ReportData.createNoticeClickData("notice", "click-code", "biz-c");

        // Indexes 0 to 3 follow the order of the four calls above, so these checks rely on the
        // queue keeping call order.
        EventBean view = waitForEvent(0);
        assertEquals("view", view.type);
        // The view call's second argument lands in bizInfo and leaves eventCode unset; for the
        // notice back call, the second argument goes to eventCode and eventName stays null.
        assertNull(view.eventCode);
        assertEquals("biz-v", view.bizInfo);
        assertEquals(1, view.pages.size());

        EventBean back = waitForEvent(1);
        assertEquals("back", back.type);
        assertNull(back.eventName);
        assertEquals("back-code", back.eventCode);
        assertEquals("biz-b", back.bizInfo);

        EventBean leave = waitForEvent(2);
        assertNull(leave.source);
        assertEquals("leave", leave.eventName);
        assertEquals("biz-l", leave.bizInfo);

        EventBean click = waitForEvent(3);
        assertEquals("click", click.type);
        assertEquals("click-code", click.eventCode);
        assertEquals("biz-c", click.bizInfo);
    }
}
