/*
 * Tests the remote config parsers: AdActionHandler's placement JSON, XmlValueMap's flat XML
 * values, XmlConfigParser's per-config lists, and XmlPageCache loading from private storage. Every
 * parser answers null or empty on input it cannot use, and the tests check that both for good and
 * for broken text. PLACEMENTS nests one list inside another, so a single document fills
 * placements, groups and rules at once.
 */
package app.config.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import app.cache.store.xml.XmlPageCache;

/** Placement config, XML value map and XML page cache. Their key and tag names are hidden strings (empty here). */
@RunWith(RobolectricTestRunner.class)
public class ConfigParsersTest {

    // every hidden JSON key is "" here, so placements, groups and rules all read the list under ""
    static final String PLACEMENTS = "{\"\":[{\"\":[{\"\":\"Banner\"},{\"\":\"Splash\"}]}]}";

    @Test
    public void placementConfigParsesPlacementsGroupsAndRules() {
        // The parsed config keeps the exact source text. It yields one placement with two items,
        // one group and one rule, all read from the same list. enabled stays false because no flag
        // is present.
        AdActionHandler config = AdActionHandler.parseConfig(PLACEMENTS);
        assertNotNull(config);
        assertEquals(PLACEMENTS, config.getSourceText());
        assertEquals(1, config.placements.size());
        assertEquals(2, config.placements.get(0).items.size());
        assertEquals(1, config.groups.size());
        assertEquals(1, config.rules.size());
        assertFalse(config.enabled);

        String placement = AdActionHandler.AdPlacement.getName(config.placements.get(0));
        // Matching ignores case on both names: the upper-cased placement name and "splash" find
        // the item written as "Splash", and it is the same object held in the list. A weight that
        // is absent reads -1.
        AdActionHandler.AdItem splash = config.findItem(placement.toUpperCase(), "splash");
        assertSame(config.placements.get(0).items.get(1), splash);
        assertEquals(-1, splash.getWeight());
        assertNull(config.findItem("other", "splash"));
    }

    @Test
    public void placementConfigRefusesBrokenOrIncompleteJson() {
        // Empty text, a truncated object, an empty list and an unknown key all give null rather
        // than a half-filled config.
        assertNull(AdActionHandler.parseConfig(""));
        assertNull(AdActionHandler.parseConfig("{"));
        assertNull(AdActionHandler.parseConfig("{\"\":[]}"));
        assertNull(AdActionHandler.parseConfig("{\"x\":1}"));
        // neither the asset nor the file (both hidden names) is there
        assertNull(AdActionHandler.loadConfig(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void xmlValueMapReadsEachChildsFirstText() {
        // Each child maps to its first text. An empty element falls back to the default just as a
        // missing one does, and empty or unclosed XML gives no map at all.
        XmlValueMap map = XmlValueMap.fromXml("<config><channel>mi</channel><empty/><n>3</n></config>");
        assertEquals("mi", map.getValue("channel", "-"));
        assertEquals("3", map.getValue("n", "-"));
        assertEquals("-", map.getValue("empty", "-"));
        assertEquals("-", map.getValue("missing", "-"));
        assertNull(XmlValueMap.fromXml(""));
        assertNull(XmlValueMap.fromXml("<config>"));
    }

    // the tag names are hidden, so no parse fills the lists here: they hold what an earlier config left
    @Test
    public void xmlConfigParserStartsEachNewConfigWithEmptyLists() {
        // The lists are filled by hand between two parses. The second parse must clear them at its
        // start, or entries from the earlier config would leak into the new one.
        XmlConfigParser parser = new XmlConfigParser();
        parser.parse("<config/>");
        parser.tokens.add("old");
        parser.names.add("old");
        parser.parse("<config><name/></config>");
        assertTrue(parser.tokens.isEmpty());
        assertTrue(parser.names.isEmpty());
    }

    @Test
    public void xmlPageCacheReadsThePrivateFileBeforeTheAsset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The private file has the same name as the asset, and loadXml prefers it. Its child
        // elements become attributes, but no pages are built, so the count is 0 and lookup by id
        // finds nothing.
        try (FileOutputStream out = context.openFileOutput("pages.xml", Context.MODE_PRIVATE)) {
            out.write("<pages><version>7</version><name>Daily</name></pages>".getBytes());
        }
        XmlPageCache cache = new XmlPageCache();
        cache.loadXml(context, "pages.xml");
        assertEquals("7", cache.attributes.get("version"));
        assertEquals("Daily", cache.attributes.get("name"));
        assertEquals(0, cache.pageCount());
        assertNull(cache.findPageById(1));

        // With neither a file nor an asset, no raw XML is kept and no attributes are set.
        XmlPageCache none = new XmlPageCache();
        none.loadXml(context, "absent.xml");
        assertNull(none.getRawXml());
        assertEquals(0, none.attributes.size());
    }
}
