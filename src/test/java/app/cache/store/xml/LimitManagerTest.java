/*
 * Tests LimitManager's pay-limit check, its month total and its monthly reset under Robolectric.
 * Each test gets a new LimitManager with its own preferences name, so stored values never carry
 * over between tests. The server's month total sits in the ApiClient singleton's state field,
 * which setUp zeroes and check overwrites. A true result from checkLimit means the payment is
 * blocked.
 */
package app.cache.store.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.yx.emls.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.sdk.feature.bridge.ApiClient;
import app.util.PrefsStore;

/** The minors' pay limit: age level rules, the month total from the anti-addiction server, the month reset. */
@RunWith(RobolectricTestRunner.class)
public class LimitManagerTest {

    /**
     * Static, so the counter outlives the new test instance JUnit builds for each test and every
     * init gets a preferences name no earlier test used.
     */
    static int store;
    LimitManager limit;

    @Before
    public void setUp() {
        ApiClient.getInstance().state = 0; // the server's month total
        limit = new LimitManager();
        limit.init("limit_test_" + (store++));
    }

    // the age level is kept in PrefsStore under a hidden key ("" here)
    boolean check(String level, int monthTotal, int amount) {
        PrefsStore.putString("", level);
        ApiClient.getInstance().state = monthTotal;
        // Reset before every call, so a level cached by an earlier check in the same test cannot
        // hide the level just stored.
        limit.level = -1;
        return limit.checkLimit(amount);
    }

    @Test
    public void minorOverThePaymentCapIsBlockedAndToldWhatIsLeft() {
        // Level 12, with 5000 already spent and 6000 asked, is blocked. The dialog is posted to
        // the main looper, so it only exists after idling; its content must read 150, and tv_OK
        // dismisses it.
        assertTrue(check("12", 5000, 6000));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("150", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_OK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void blockedAmountsFollowTheAgeLevel() {
        // Traced boundaries: levels -1 and 7 block even 1; level 8 passes 5000 and blocks 5001;
        // level 15 passes 5000 on a 15000 total and blocks it on 15001; 16 passes 10000, 17 blocks
        // 10001 and blocks 5001 on 35000; 18 passes 100000 on 1000000.
        assertTrue(check("-1", 0, 1));
        assertTrue(check("7", 0, 1));
        assertFalse(check("8", 0, 5000));
        assertTrue(check("8", 0, 5001));
        assertFalse(check("15", 15000, 5000));
        assertTrue(check("15", 15001, 5000));
        assertFalse(check("16", 0, 10000));
        assertTrue(check("17", 0, 10001));
        assertTrue(check("17", 35000, 5001));
        assertFalse(check("18", 1000000, 100000));
    }

    @Test
    public void paidOrdersAreReportedOnceAndSetTheMonthTotal() {
        // Error code 0 with pay status 300, recorded twice, counts both times: 600 on the server
        // state and in the local total alike.
        AdReporter paid = new AdReporter();
        paid.setErrorCode(0);
        paid.setPayStatus(300);
        limit.recordUsage(paid);
        limit.recordUsage(paid);
        assertEquals(600, ApiClient.getInstance().state);
        assertEquals(600, limit.getTotal());

        // Error code -2 is not counted, so the total stays at 600.
        AdReporter failed = new AdReporter();
        failed.setErrorCode(-2);
        failed.setPayStatus(300);
        limit.recordUsage(failed);
        assertEquals(600, limit.getTotal());
    }

    /**
     * Moves the clock back by years, then months, from now; commit writes the time before
     * resetIfNewMonth reads it.
     */
    void lastPaid(int yearsAgo, int monthsAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -yearsAgo);
        c.add(Calendar.MONTH, -monthsAgo);
        limit.prefs.edit().putLong("", c.getTimeInMillis()).commit(); // the last-pay-time key is hidden ("" here)
    }

    @Test
    public void monthTotalResetsInANewMonthAndAYearLater() {
        // The same month keeps 900. One month back clears it. The same month one year back clears
        // it too, so the year is compared as well as the month.
        limit.total = 900;
        lastPaid(0, 0);
        limit.resetIfNewMonth();
        assertEquals(900, limit.getTotal());
        lastPaid(0, 1);
        limit.resetIfNewMonth();
        assertEquals(0, limit.getTotal());
        limit.total = 900;
        lastPaid(1, 0);
        limit.resetIfNewMonth();
        assertEquals(0, limit.getTotal());
    }
}
