/*
 * Robolectric tests for FaultNoticeRunnable's choice between a fault screen and the game's queued
 * notices. When a fault is registered for the app id, running it starts ViewFaultNoticeActivity
 * from the game activity. Otherwise it passes the notices held by NoticeManager to the status
 * listener. setUp hands a fresh game activity to MiAntiSDK so the test can read started activities
 * from its shadow. tearDown clears the fault and the notice queue, because both are static and
 * would carry into the next test.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeStatusListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private Activity game;

    @Before
    public void setUp() {
        SdkTestSupport.init();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        MiAntiSDK.setActivity(game);
        // Drops anything started during setup, so getNextStartedActivity later returns only what
        // the runnable started.
        shadowOf(game).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        MessageRequest_GetFaultNotice.setFault(SdkTestSupport.APP_ID, null);
        NoticeManager.getInstance().clear();
    }

    @Test
    public void faultNoticeOpensTheFaultScreen() {
        MessageRequest_GetFaultNotice.setFault(SdkTestSupport.APP_ID, new FaultInfo(0, "Down", "Back at 10"));
        new FaultNoticeRunnable(MiCommplatform.getInstance(), MiCommplatform.appInfo).run();

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(ViewFaultNoticeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withoutFaultTheNoticesOfTheGameAreShown() {
        List<String> shown = new CopyOnWriteArrayList<>();
        // A dynamic proxy records every listener call as "methodName noticeId", so any unexpected
        // callback also shows up in the list. It assumes each listener method takes the
        // NoticeConfig as its first argument.
        NoticeManager.getInstance().setNoticeStatusListener((NoticeStatusListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{NoticeStatusListener.class}, (proxy, method, args) -> {
                    shown.add(method.getName() + " " + ((NoticeConfig) args[0]).getNoticeId());
                    return null;
                }));
        NoticeManager.getInstance().addNotice(new NoticeConfig("n1", 0));

        new FaultNoticeRunnable(MiCommplatform.getInstance(), MiCommplatform.appInfo).run();

        // A null next activity shows the fault screen is skipped when no fault is set for the app
        // id.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(List.of("onNoticeShow n1"), shown);
    }
}
