/*
 * Robolectric tests of the LogManager singleton, read back through ShadowLog. One log call reaches
 * both android.util.Log and the printer callback when one is set. A message longer than 3000
 * characters goes out as several log entries of at most 3000 each, and an empty tag is dropped.
 */
package logging.sink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @Test
    public void logReachesAndroidLogAndThePrinter() {
        List<String> printed = new ArrayList<>();
        LogManager manager = LogManager.getInstance();
        manager.printer = (priority, tag, msg, tr) -> printed.add(priority + tag + msg);
        manager.log(Log.ERROR, "Tag", "boom", null);
        // Cleared before the asserts because the manager is shared, so a failing assert can't
        // leave this printer attached for later tests.
        manager.printer = null;
        assertEquals(List.of(Log.ERROR + "Tagboom"), printed);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Tag").get(0);
        assertEquals(Log.ERROR, item.type);
        assertTrue(item.msg.endsWith("boom"));
    }

    @Test
    public void longMessagesAreSplitIn3000CharPieces() {
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < 7000; i++) {
            msg.append((char) ('a' + i % 26));
        }
        LogManager.getInstance().log(Log.DEBUG, "Long", msg.toString(), null);
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Long");
        // 7000 characters give the pieces 0..3000, 3000..6000 and 6000..7000, so there are three
        // entries and the last is only 1000 long.
        assertEquals(3, items.size());
        assertEquals(msg.substring(3000, 6000), items.get(1).msg);
        assertEquals(msg.substring(6000), items.get(2).msg);
    }

    @Test
    public void emptyTagIsNotLogged() {
        ShadowLog.clear();
        LogManager.getInstance().log(Log.WARN, "", "quiet", null);
        assertEquals(0, ShadowLog.getLogsForTag("").size());
    }
}
