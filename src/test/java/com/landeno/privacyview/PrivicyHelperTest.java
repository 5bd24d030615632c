/*
 * Tests PrivicyHelper's first-run privacy question on a plain activity. check() builds a helper
 * whose confirm and cancel listeners bump counters, runs it and returns the latest dialog. The
 * agreement and the app version it was given for are kept through SPUtil. Whether check shows the
 * dialog or confirms at once therefore depends on what an earlier check stored.
 */
package com.landeno.privacyview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.yx.emls.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivicyHelperTest {

    Activity activity;
    /**
     * JUnit makes a new test instance for each test, so both counters start at zero in every test.
     */
    final int[] confirmed = {0};
    final int[] cancelled = {0};

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    Dialog check() {
        new PrivicyHelper(activity)
                .setConfirmClickListener(() -> confirmed[0]++)
                .setCancelClickListener(() -> cancelled[0]++)
                .check();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstRunAsksSecondRunPassesAtOnce() {
        Dialog dialog = check();
        assertTrue(dialog.isShowing());
        assertEquals(0, confirmed[0]);
        dialog.findViewById(R.id.btn_enter).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());

        // After agreeing, a second check opens no new dialog, so the latest dialog is still the
        // first one, and it confirms right away.
        assertSame(dialog, check());
        assertEquals(2, confirmed[0]);
    }

    @Test
    public void newVersionAsksAgain() {
        SPUtil.put(activity, "sp_privacy", true);
        // A stored version one above the app's own differs from it, so the question is asked again
        // even though agreement is stored.
        SPUtil.put(activity, "sp_version_code", AppUtil.getAppVersionCode(activity) + 1);
        assertTrue(check().isShowing());
        assertEquals(0, confirmed[0]);
    }

    @Test
    public void exitButtonCallsTheCancelListener() {
        Dialog dialog = check();
        dialog.findViewById(R.id.btn_exit).performClick();
        assertEquals(1, cancelled[0]);
        assertEquals(0, confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    // The key words are links; the class that opens their pages is named by a hidden string, so a click stops there.
    @Test
    public void keyWordsAreLinksThatStopAtTheHiddenClassName() {
        TextView tips = check().findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        assertEquals(activity.getString(R.string.privacy_tips), text.toString());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(tips);
        links[1].onClick(tips);
        // Both link clicks end without starting any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
