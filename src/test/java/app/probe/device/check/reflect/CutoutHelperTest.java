/*
 * Checks CutoutHelper on a plain Robolectric activity with the default device build. No notch is
 * found, the safe insets equal the window's visible display frame, and the provider picked for the
 * device is BaseCutoutProvider.
 */
package app.probe.device.check.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CutoutHelperTest {

    @Test
    public void noNotchLeavesTheVisibleFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CutoutHelper.hasNotch(activity));
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The decor view's visible display frame is the result expected when no cutout is
        // reported.
        assertEquals(frame, CutoutHelper.getSafeInsets(activity));
    }

    @Test
    public void unknownBrandUsesTheBaseProvider() {
        assertEquals(BaseCutoutProvider.class, CutoutHelper.INSTANCE.getProvider().getClass());
    }
}
