/*
 * Checks that the notice activity ignores the back key and finishes only when its confirm button
 * is clicked.
 */
package com.auth.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yx.emls.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoAuthDialogActivityTest {

    @Test
    public void onlyConfirmClosesTheNotice() {
        VivoAuthDialogActivity notice = Robolectric.buildActivity(VivoAuthDialogActivity.class).setup().get();
        notice.onBackPressed();
        // isFinishing stays false after the back key, so the notice can't be dismissed without
        // confirming.
        assertFalse(notice.isFinishing());
        notice.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(notice.isFinishing());
    }
}
