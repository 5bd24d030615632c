/*
 * Checks StartupFlagManager.launchIntroOnce as a gate. Without the flag it starts
 * ProtocolDialogActivity and keeps the callback as pendingCallback. With the flag set it starts
 * nothing and calls onAlreadyShown, and after clearFlag it opens the gate again. The callback
 * records each call by name so the sequence can be asserted.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rensalor.ProtocolDialogActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupFlagManagerTest {

    final List<String> calls = new ArrayList<>();
    final Callback2 callback = new Callback2() {
        public void onReady() {
            calls.add("ready");
        }

        public void onAlreadyShown() {
            calls.add("shown");
        }

        // Recorded as "declined"; none of the steps in this test expects it to be called.
        public void key() {
            calls.add("declined");
        }
    };

    @Before
    public void freshGate() {
        // Reset before each test so that getInstance does not return a manager left over from
        // another test.
        StartupFlagManager.instance = null;
    }

    @Test
    public void gateOpensUntilTheFlagIsSetAndAgainAfterItIsCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartupFlagManager.launchIntroOnce(activity, 0, callback);
        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), gate.getComponent().getClassName());
        assertSame(callback, StartupFlagManager.getInstance(activity).pendingCallback);

        StartupFlagManager.getInstance(activity).setFlag();
        StartupFlagManager.launchIntroOnce(activity, 0, callback);
        // Null means no activity was started: with the flag set, the gate stays closed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // onReady was never called; the only callback so far is the one from the flagged launch.
        assertEquals(List.of("shown"), calls);

        StartupFlagManager.getInstance(activity).clearFlag();
        StartupFlagManager.launchIntroOnce(activity, 0, callback);
        assertEquals(ProtocolDialogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
