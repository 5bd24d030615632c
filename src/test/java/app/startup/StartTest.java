/*
 * Runs the app's own startup under Robolectric: the manifest Application, the launcher, the
 * agreement gate and the game state that follows it. Other tests cover activity tracking,
 * lifecycle forwarding to the pay hook, and the startup service loading modules. freshGate drops
 * StartupFlagManager's singleton before each test so that no test reuses another's manager.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;

import com.rensalor.ProtocolDialogActivity;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;
import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.bridge.MessageActivity;
import app.config.xml.model.core.ActivityHolder;
import app.config.xml.model.core.ConfigServiceMap;
import app.config.xml.model.core.callback.IntentHandler;
import app.service.callback.StartupCallback;
import app.state.StartupFlagManager;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshGate() {
        StartupFlagManager.instance = null;
    }

    @Test
    public void applicationLauncherAndAgreementGateOnce() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        // Binding to GameCenterService hands back its static BINDER, which holds an account, so
        // the login the game performs later has a service to answer it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GameCenterService.class), GameCenterService.BINDER);
        GameCenterService.BINDER.setAccount(new MiAccountInfo("uid-1", "session-1"), null);
        assertSame(app, AppContextHolder.getInstance().getApplication());
        // The registry maps StartupCallback to StartupServiceImpl, while an interface with no
        // registration, such as Runnable, gives null.
        assertTrue(ActivityHolder.INSTANCE.resumeHandled(StartupCallback.class) instanceof StartupServiceImpl);
        assertNull(ActivityHolder.INSTANCE.resumeHandled(Runnable.class));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MyMainActivity.class.getName(), launch.getComponent().getClassName());
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class, launch).setup().get();
        assertSame(main, AppContextHolder.getInstance().getTopActivity());
        // On a first start without the agreement flag, the launcher must open
        // ProtocolDialogActivity.
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), gate.getComponent().getClassName());

        // the user agrees, accepts the privacy tips and registers: the game goes on, and the next start passes at once
        StartupFlagManager.getInstance(main).setFlag();
        // Runs the steps the gate would take after agreement: the flag is set and the stored
        // callback is told it is ready, then the privacy dialog's enter button is clicked and the
        // registration result arrives.
        StartupFlagManager.getInstance(main).pendingCallback.onReady();
        ShadowDialog.getLatestDialog().findViewById(com.yx.emls.mi.R.id.btn_enter).performClick();
        MessageActivity.resultCallback.onResult("name");
        shadowOf(main).clearNextStartedActivities();
        assertTrue(main.stateText.getText().toString().startsWith("Game: playing"));
        MyMainActivity again = Robolectric.buildActivity(MyMainActivity.class, launch).setup().get();
        // the game logs in through the game-center service as it goes on
        long end = System.currentTimeMillis() + 20000;
        while (!("Game: playing, login 0".equals(again.stateText.getText().toString())
                && "Game: playing, login 0".equals(main.stateText.getText().toString()))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Game: playing, login 0", again.stateText.getText().toString());
        // Drains every intent the second launcher started; since the flag is set, none of them may
        // be the agreement gate.
        for (Intent next; (next = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertNotEquals(ProtocolDialogActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void launcherHandsEachLifecycleEventToThePayHookOnce() {
        // Slot 0 of the IntentHandler cache holds the pay hook. The proxy records each method name
        // and then delegates to the real hook.
        SparseArray<Object> hooks = new ConfigServiceMap().getCaches().get(IntentHandler.class);
        Object payHook = hooks.get(0);
        List<String> calls = new ArrayList<>();
        hooks.put(0, Proxy.newProxyInstance(IntentHandler.class.getClassLoader(), new Class[]{IntentHandler.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(payHook, args);
                }));
        // The finally puts the real hook back, so later users of the cache get it even if setup
        // throws.
        try {
            Robolectric.buildActivity(MyMainActivity.class).setup().pause();
        } finally {
            hooks.put(0, payHook);
        }
        // Each lifecycle event must arrive once and in order; start and stop produce no call.
        assertEquals(List.of("onActivityCreate", "onActivityResume", "onActivityPause"), calls);
    }

    @Test
    public void topActivityFollowsResumeAndDestroy() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // getActivity must follow the most recently resumed activity, and once second is destroyed
        // getTopActivity must fall back to first.
        assertSame(second.get(), AppContextHolder.getInstance().getActivity());
        second.pause().stop().destroy();
        assertSame(first, AppContextHolder.getInstance().getTopActivity());
    }

    @Test
    public void startupServiceLoadsModulesThenReportsFinish() {
        // Removing ModuleLoader from the instance cache means the loader checked below is the one
        // built by this startServices call.
        app.base.AdActionHandler.InstanceCache.getInstances().remove(ModuleLoader.class);
        ShadowLog.clear();
        ((GameApplication) RuntimeEnvironment.getApplication()).startServices();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ModuleLoader.getInstance().initialized);
        // ShadowLog was cleared just before, so the first log line under GameApplication.TAG
        // belongs to this run and must report that the modules loaded.
        assertTrue(ShadowLog.getLogsForTag(GameApplication.TAG).get(0).msg.endsWith("startup modules loaded"));
    }
}
