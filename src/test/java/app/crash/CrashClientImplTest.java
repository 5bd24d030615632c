/*
 * Checks the crash SDK as the app's start leaves it: its client is a CrashClientImpl, the SDK is
 * the default uncaught-exception handler, and a crash reaches analytics. An uncaught exception is
 * passed to MobclickAgent's reportError as the exception's toString text.
 */
package app.crash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.uc.crashsdk.export.CrashApi;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.AnalyticsManager;

@RunWith(RobolectricTestRunner.class)
public class CrashClientImplTest {

    @Test
    public void crashLogGoesToTheErrorReport() {
        CrashApi sdk = CrashApi.getInstance();
        assertTrue(sdk.client instanceof CrashClientImpl);
        assertSame(sdk, Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull("analytics started with the app", AnalyticsManager.context);
        // Cleared so the crash's report is the first record, which the next assertion reads at
        // index 0.
        MobclickAgent.records.clear();
        sdk.uncaughtException(new Thread("worker"), new IllegalStateException("boom"));
        assertArrayEquals(new Object[]{"reportError", "java.lang.IllegalStateException: boom"},
                MobclickAgent.records.get(0));
    }

    // The SDK class it reads by reflection is a hidden name ("" here): every key answers null
    @Test
    public void callbackInfoStopsAtTheHiddenClassName() {
        // With the class name as the code holds it, the reflective lookup finds nothing and the
        // callback info is null.
        assertNull(CrashApi.getInstance().client.onGetCallbackInfo("", false));
    }
}
