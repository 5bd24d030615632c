/*
 * Robolectric tests of RomDetector and BinderHolder: ROM info is detected once and the same object
 * is handed back afterwards, an empty or null property name reads as an empty string, and the
 * binder stays null when there is no service to look up.
 */
package device.rom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RomDetectorTest {

    @Test
    public void romInfoIsDetectedOnceAndCached() {
        // Clearing the static cache makes the first getRomInfo call detect afresh, so assertSame
        // shows that the second call returns the cached object.
        RomDetector.cachedInfo = null;
        RomDetector.RomInfo info = RomDetector.getRomInfo();
        assertNotNull(info);
        assertSame(info, RomDetector.getRomInfo());
    }

    @Test
    public void emptyPropertyNameReadsEmpty() {
        assertEquals("", RomDetector.getSystemProperty(""));
        assertEquals("", RomDetector.getSystemProperty(null));
    }

    @Test
    public void binderLookupWithoutServiceLeavesNull() {
        assertNull(BinderHolder.binder);
    }
}
