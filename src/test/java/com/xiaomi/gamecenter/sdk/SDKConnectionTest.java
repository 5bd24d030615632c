/*
 * Tests SDKConnection's bind and handshake against GameCenterService.BINDER, which SdkTestSupport
 * makes bindService return. RecordingCallback keeps what the connection reports. connect blocks
 * while the binding is delivered on the main looper, so it runs through SdkTestSupport.offMain. A
 * refusal set on the binder makes connect return -1, and after the delayed retry the callback gets
 * onConnectFailed.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SDKConnectionTest {
    static class RecordingCallback implements SDKConnection.Callback {
        /**
         * Volatile because the callbacks can run on the connecting thread while the test thread
         * reads the fields.
         */
        volatile IGameCenterSDK connected;
        volatile boolean failed;
        volatile int timeoutsCanceled;

        @Override
        public void connected(IGameCenterSDK sdk) {
            connected = sdk;
        }

        @Override
        public void onConnectFailed() {
            failed = true;
        }

        @Override
        public void onTimeout() {
        }

        @Override
        public void onTimeoutCanceled() {
            // A successful connect is expected to cancel its timeout exactly once.
            timeoutsCanceled++;
        }
    }

    private final RecordingCallback callback = new RecordingCallback();

    @Before
    public void setUp() {
        SdkTestSupport.init();
        SDKConnection.getInstance().setCallback(callback);
    }

    @After
    public void tearDown() {
        // SDKConnection is a singleton shared by all tests, so the recorder is detached and the
        // connection dropped after each test.
        SDKConnection.getInstance().setCallback(null);
        SDKConnection.getInstance().disconnect();
    }

    @Test
    public void connectBindsAndHandsShakeWithTheService() throws Exception {
        assertEquals(0, (int) SdkTestSupport.offMain(SDKConnection::connect));

        assertSame(GameCenterService.BINDER, SDKConnection.getSdk());
        assertSame(GameCenterService.BINDER, callback.connected);
        assertEquals(1, callback.timeoutsCanceled);
        assertNotNull(GameCenterService.BINDER.getCallback(SDKConnection.getClientId(SDKConnection.getInstance())));
        // A connect while already connected returns 0 straight away on the test thread, with no
        // looper running.
        assertEquals(0, SDKConnection.connect());
    }

    @Test
    public void refusedHandshakeIsRetriedOnceThenReportedAsFailed() throws Exception {
        GameCenterService.BINDER.setRefusal(new ErrorInfo(5, "app blocked"));

        assertEquals(-1, (int) SdkTestSupport.offMain(SDKConnection::connect));
        assertNull(SDKConnection.getSdk());
        // The first refusal does not report failure yet; it leaves a retry scheduled.
        assertFalse(callback.failed);

        SdkTestSupport.idleUntil(() -> {
            // Each pass advances the main looper clock by RETRY_DELAY so the scheduled retry runs,
            // and the loop stops once onConnectFailed has fired.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SDKConnection.RETRY_DELAY));
            return callback.failed;
        });
        assertNull(SDKConnection.getSdk());

        // Once the refusal is cleared, a fresh connect succeeds, so an earlier failure does not
        // block later connects.
        GameCenterService.BINDER.setRefusal(null);
        assertEquals(0, (int) SdkTestSupport.offMain(SDKConnection::connect));
        assertTrue(callback.connected != null);
    }
}
