/*
 * Tests PageConfig built from JSON. An array under the key becomes named items and a matching
 * group of entries, while an object under it becomes the header and footer range. A null JSON
 * builds nothing.
 */
package app.json.config.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Every key of the page config is a hidden string, "" here: a config under "" is what the parser can read
@RunWith(RobolectricTestRunner.class)
public class PageConfigTest {

    @Test
    public void entriesAreListedAndFoundByName() throws Exception {
        // Both items are indexed by name in itemsByKey and again in the groups' entriesByName. A
        // priority that is absent reads -1, and with no range object there is no header.
        PageConfig config = new PageConfig(new JSONObject("{\"\": [{\"\": \"slot\"}, {\"\": \"feed\"}]}"));
        assertEquals(2, config.items.size());
        assertEquals("feed", config.itemsByKey.get("feed").name);
        assertEquals(-1, config.itemsByKey.get("slot").priority);
        assertEquals(2, config.getGroups().entries.size());
        assertTrue(config.getGroups().entriesByName.containsKey("slot"));
        assertNull(config.getHeader());
    }

    @Test
    public void rangeIsReadAndNoConfigLeavesItEmpty() throws Exception {
        // One object fills both the header's maxValue and the footer's baseValue with 5. Items are
        // then an empty list, while a null JSON leaves them null.
        PageConfig config = new PageConfig(new JSONObject("{\"\": {\"\": 5}}"));
        assertEquals(5, config.getHeader().maxValue);
        assertEquals(5, config.getFooter().baseValue);
        assertTrue(config.items.isEmpty());
        assertNull(new PageConfig(null).items);
    }
}
