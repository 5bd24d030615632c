/*
 * Checks the wiring the app's start builds for the config part: static slots in SplashAdHelper and
 * AdRuntime, the AdManager and ApiClient bridge behind AdRuntime.controller, the pay SDK hook, and
 * AppInitializer's registration. All of these are process-wide singletons that other tests also
 * touch, so the assertions compare against values read first, such as before plus 600 and
 * registered plus 1, rather than fixed numbers.
 */
package app.config.xml.model.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ad.core.util.AdRuntime;
import app.cache.store.xml.AdCard;
import app.cache.store.xml.PayManager;
import app.config.xml.model.core.callback.IntentHandler;
import app.config.xml.model.core.listener.event.AdCloseListener;
import app.init.startup.AppInitializer;
import app.sdk.feature.bridge.AdAppContext;
import app.sdk.feature.bridge.AdManager;
import app.sdk.feature.bridge.ApiClient;
import app.util.PrefsStore;

/** The config part as the start joins it: service locator, anti-addiction bridge, pay SDK hook. */
@RunWith(RobolectricTestRunner.class)
public class ConfigJoinTest {

    @Test
    public void serviceLocatorAndRuntimeSlotsComeFromTheRegistry() {
        // The event reporter is an EventReporterImpl and the very instance held by AdRuntime. No
        // launch config is set, and the controller slot holds an AdAppContext.
        assertTrue(SplashAdHelper.eventReporter instanceof EventReporterImpl);
        assertSame(SplashAdHelper.eventReporter, AdRuntime.reporter);
        assertNull(SplashAdHelper.launchConfig);
        assertTrue(AdRuntime.controller instanceof AdAppContext);
    }

    @Test
    public void antiAddictionBridgeIsTheRuntimeController() {
        Application app = RuntimeEnvironment.getApplication();
        // bound at start
        assertSame(app, AdManager.getInstance().context);

        // Read first, because the singleton keeps payments reported by earlier tests.
        int before = AdRuntime.controller.getPaidTotal();
        AdRuntime.controller.reportPayment(600);
        assertEquals(before + 600, AdRuntime.controller.getPaidTotal());

        AdCloseListener listener = new AdCloseListener() {
        };
        AdRuntime.controller.attach(listener);
        // Attaching null adds nothing: the last listener in the list is still the one attached
        // before it.
        AdRuntime.controller.attach(null);
        // Copied into a list so the last element can be taken by index.
        List<AdCloseListener> listeners = new ArrayList<>(ApiClient.getInstance().listeners);
        assertSame(listener, listeners.get(listeners.size() - 1));

        // setEnabled sets AdManager's debug flag and flush sets finished. close clears the bound
        // context, which is why it runs last here.
        AdRuntime.controller.setEnabled(true);
        assertTrue(AdManager.getInstance().debug);
        AdRuntime.controller.flush();
        assertTrue(AdManager.getInstance().finished);
        AdRuntime.controller.close();
        assertNull(AdManager.getInstance().context);
    }

    @Test
    public void paySdkHookFollowsApplicationAndLauncher() {
        // resumeHandled hands out the IntentHandler, which is an AdCard, and the start has already
        // given PayManager the application.
        IntentHandler hook = ActivityHolder.INSTANCE.resumeHandled(IntentHandler.class);
        assertTrue(hook instanceof AdCard);
        assertSame(RuntimeEnvironment.getApplication(), PayManager.getInstance().application);

        // The launcher activity is held once it is set up and released on pause; pausing does not
        // finish it.
        ActivityController<MyMainActivity> launcher = Robolectric.buildActivity(MyMainActivity.class).setup();
        assertSame(launcher.get(), PayManager.getInstance().activity);
        launcher.pause();
        assertNull(PayManager.getInstance().activity);
        assertFalse(launcher.get().isFinishing());
    }

    @Test
    public void startupRegistersOnTheRuntimeUntilItsFlagIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityCallbackImpl listeners = (ActivityCallbackImpl) AdRuntime.listeners;
        // The closed flag and the stored flag are reset first, so init registers exactly one
        // holder and returns true.
        AppInitializer.getInstance().closed = false;
        PrefsStore.putBoolean("", false); // the stored flags' keys are hidden ("" here)
        int registered = listeners.holders.size();
        assertTrue(AppInitializer.getInstance().init(app));
        assertEquals(registered + 1, listeners.holders.size());

        // With the flag stored as true, init returns false, marks itself closed and registers
        // nothing more.
        PrefsStore.putBoolean("", true);
        assertFalse(AppInitializer.getInstance().init(app));
        assertTrue(AppInitializer.getInstance().closed);
        assertEquals(registered + 1, listeners.holders.size());
    }
}
