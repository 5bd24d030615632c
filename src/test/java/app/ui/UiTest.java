/*
 * Checks two UI helpers under an xhdpi configuration: the duration text built from a count of
 * seconds, and the window size SizedDialog sets from dp values.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yx.emls.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ui.dialog.SizedDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class UiTest {

    @Test
    public void durationSplitsIntoHoursMinutesSeconds() {
        // the separators and the suffix are hidden, so the parts stand side by side
        assertEquals("125", TimeUtils.formatDuration(3725));
        // 3605 seconds is 1 hour, 0 minutes and 5 seconds. 59 seconds has no hour part, and the
        // expected "0059" shows two digits each for minutes and seconds.
        assertEquals("105", TimeUtils.formatDuration(3605));
        assertEquals("0059", TimeUtils.formatDuration(59));
    }

    @Test
    public void sizedDialogWidthInDpAndHeightConstantKept() {
        Context context = RuntimeEnvironment.getApplication();
        SizedDialog dialog = new SizedDialog(context, 330, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.bl8, R.style.x3k);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // xhdpi has a density of 2, so 330 dp becomes 660 px. WRAP_CONTENT is a negative constant
        // and passes through unscaled, while a plain height of 50 dp becomes 100 px.
        assertEquals(660, params.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(100, new SizedDialog(context, 10, 50, R.layout.bl8, R.style.x3k).getWindow().getAttributes().height);
    }
}
