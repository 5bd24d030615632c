/*
 * Checks that VersionUtils takes the version code and version name from the test application's
 * package info. It also checks that, once the preferences are cleared so that no earlier version
 * is stored, the version counts as changed.
 */
package app.net.client.auth.callback.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class VersionUtilsTest {

    @Test
    public void versionFromThePackageAndChangedUntilSaved() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtils.prefs.edit().clear().commit();
        assertEquals(1L, VersionUtils.getVersionCode(context));
        assertEquals("1.0", VersionUtils.versionName);
        assertTrue(VersionUtils.isVersionChanged(context));
    }
}
