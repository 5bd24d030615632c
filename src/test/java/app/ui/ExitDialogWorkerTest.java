/*
 * Checks that the unique work item enqueued under "exit" ends by showing a dialog over the
 * activity on top. The test waits on the main looper until a dialog appears, then checks the
 * dialog's text and that it can't be cancelled.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.yx.emls.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogWorkerTest {

    @Test
    public void workShowsTheExitDialogOverTheTopActivity() throws Exception {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        WorkManager.getInstance(top).enqueueUniqueWork("exit", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(ExitDialogWorker.class).build());
        // WorkManager runs the worker off the main thread, so the loop alternately drains the main
        // looper and sleeps, giving up after 2000 rounds of about 10 ms each.
        for (int i = 0; i < 2000 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(top.getString(R.string.mv), ((TextView) dialog.findViewById(R.id.p1k)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
