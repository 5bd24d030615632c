/*
 * Checks the LoadingScreen countdown dialog. renderInto shows a dialog counting down from the
 * given seconds, and advancing the main looper ticks the count. The close button dismisses the
 * dialog; a second later a new dialog appears, counts down two minutes, and closes itself when the
 * count runs out.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.yx.emls.mi.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {

    /**
     * Reads the remaining-time text, which is compared against TimeUtils.formatDuration of the
     * expected seconds.
     */
    static String left(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.loading_left)).getText().toString();
    }

    @Test
    public void countdownTicksAndCloseRestartsTwoMinutes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingScreen screen = new LoadingScreen();
        LoadingScreen.renderInto(screen, activity, "rest", "tag", 3);
        Dialog first = LoadingScreen.getDialog(screen);
        assertTrue(first.isShowing());
        assertEquals(TimeUtils.formatDuration(3), left(first));
        // One second of looper time ticks 3 down to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(TimeUtils.formatDuration(2), left(first));

        first.findViewById(R.id.loading_close).performClick();
        assertFalse(first.isShowing());
        // The replacement dialog appears within this second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog again = LoadingScreen.getDialog(screen);
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertEquals(TimeUtils.formatDuration(120), left(again));

        // At 119 s the 120 s count is still running; the final second closes the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(again.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(again.isShowing());
    }
}
