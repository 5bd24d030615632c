/*
 * Tests AppInfoStore's string storage and the patch hook that can redirect its methods, then the
 * UPDATE report codes of the hot-fix flow. changeQuickRedirect is a static field shared by every
 * store, so tearDown clears it after each test.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotFixTest {
    @After
    public void tearDown() {
        // Without this reset, a patch installed here would keep redirecting getString in later
        // tests.
        AppInfoStore.changeQuickRedirect = null;
    }

    @Test
    public void patchConfigStoresValuesAndAPatchReplacesAMethod() {
        AppInfoStore store = new AppInfoStore("app-1", RuntimeEnvironment.getApplication());
        store.putString("patch", "v2");
        assertEquals("v2", store.getString("patch"));
        store.remove("patch");
        assertNull(store.getString("patch"));

        AppInfoStore.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupported(int methodId, Object[] args) {
                // Only method id 224 is redirected; the asserts below show it is the one getString
                // goes through.
                return methodId == 224;
            }

            @Override
            public Object accessDispatch(int methodId, Object[] args) {
                return "patched " + args[0];
            }
        };
        // The patch answers "patched " plus the key, ignoring the stored value, so the v3 written
        // later is not returned either.
        assertEquals("patched patch", store.getString("patch"));
        store.putString("patch", "v3");
        assertEquals("patched patch", store.getString("patch"));
    }

    @Test
    public void hotFixStagesReachTheReportServiceAtStart() {
        // the Application's SDK init has started the patch runner: no patch server, so no patch is found
        List<String> found = List.of("UPDATE:8100", "UPDATE:8101", "UPDATE:8103", "UPDATE:8105");
        // Waits until the four codes appear in this order as an unbroken run anywhere in the sent
        // list; other reports may come before or after them.
        SdkTestSupport.idleUntil(() -> Collections.indexOfSubList(ReporterUtils.getInstance().getSentReports(), found) >= 0);
    }

    @Test
    public void updateStagesAreReportedWithTheirCodes() {
        List<String> sent = ReporterUtils.getInstance().getSentReports();
        // The sent list is shared, so it is cleared first and only this test's reports are
        // compared.
        sent.clear();
        UpdateReporter reporter = new UpdateReporter();
        reporter.reportInit();
        reporter.reportInitResult(true, "");
        reporter.reportLoadResult(false, "io");
        reporter.reportVerifyResult(false, "sign");
        reporter.reportInstallStart();
        reporter.reportInstallResult(true, "");
        // The six calls produce exactly six codes, in call order.
        assertEquals(List.of("UPDATE:8100", "UPDATE:8101", "UPDATE:8105", "UPDATE:8111", "UPDATE:8115", "UPDATE:8116"), sent);
    }
}
