/*
 * Pulls configuration out of an XML string in one pass of a pull parser, filling four public
 * result holders: named lists of attribute-map elements, a flat tag-to-text map, a token list and
 * a name list. Each parse call clears those holders first, then routes each start tag by comparing
 * its name with strings from the decrypt helpers. End tags either store the current element or
 * stop text capture. The last input is remembered, so calling again with the same string keeps the
 * earlier results.
 */
package app.config.remote;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigParser {

    /**
     * Filled by splitting the text of one kind of tag; each later matching tag appends more
     * pieces.
     */
    public final ArrayList<String> tokens = new ArrayList<>();
    /**
     * Gets one attribute value from each tag of one kind; tags lacking that attribute add nothing.
     */
    public final ArrayList<String> names = new ArrayList<>();
    /**
     * Keyed by list tag name; elements go into whichever list was opened most recently when their
     * closing tag is seen.
     */
    public final HashMap<String, ArrayList<ElementAttributes>> lists = new HashMap<>();
    /**
     * Compared with the next input to skip reparsing; it is set even when parsing stopped on an
     * exception.
     */
    public String lastInput;
    /**
     * Null until the capture-starting tag is seen; each such tag replaces it with a fresh map.
     */
    public HashMap<String, String> values;

    public void parse(String input) {
        // Identical input returns at once, leaving every holder as it was.
        if (lastInput != null && lastInput.equals(input)) {
            return;
        }
        // Clearing before parsing keeps results from different inputs from mixing.
        values = null;
        tokens.clear();
        names.clear();
        lists.clear();

        XmlPullParser xmlPullParser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(input.getBytes());
        try {
            // The input encoding name comes from a decrypt call rather than a literal.
            xmlPullParser.setInput(inputStream, HexDecryptUtils.decrypt(new byte[]{}, 23));
            int eventType = xmlPullParser.getEventType();
            // While set, every start tag's text is stored in values under its tag name
            boolean reading = false;
            ElementAttributes currentElement = null;
            // Any of the five list tags below replaces this target, so elements always land in the
            // latest opened list.
            ArrayList<ElementAttributes> activeList = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = xmlPullParser.getName();
                    if (HexDecryptUtils.decrypt(new byte[]{}, 102).equals(name)) {
                        // Each of these five tags starts a new empty list under its own name,
                        // replacing any earlier list stored under that name, and makes it the
                        // target for completed elements.
                        lists.put(name, activeList = new ArrayList<>());
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 76).equals(name)) {
                        lists.put(name, activeList = new ArrayList<>());
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 238).equals(name)) {
                        lists.put(name, activeList = new ArrayList<>());
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 181).equals(name)) {
                        lists.put(name, activeList = new ArrayList<>());
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 154).equals(name)) {
                        lists.put(name, activeList = new ArrayList<>());
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 219).equals(name)) {
                        // Copies every attribute of this tag into a new map; the element is only
                        // added to a list when its closing tag arrives.
                        HashMap<String, String> attrs = new HashMap<>();
                        int count = xmlPullParser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            attrs.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                        }
                        currentElement = new ElementAttributes(attrs);
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 202).equals(name)) {
                        values = new HashMap<>();
                        reading = true;
                    } else if (reading) {
                        String value = xmlPullParser.nextText();
                        values.put(name, value);
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 129).equals(name)) {
                        String raw = xmlPullParser.nextText();
                        // Empty text adds no tokens; otherwise the text is split on a separator
                        // from the decrypt helper and every piece is appended.
                        if (raw.length() > 0) {
                            String[] parts = raw.split(Base64DecryptUtils.decrypt(new byte[]{}, 90));
                            if (parts.length > 0) {
                                Collections.addAll(tokens, parts);
                            }
                        }
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 38).equals(name)) {
                        // A null namespace looks the attribute up by its plain name.
                        String attr = xmlPullParser.getAttributeValue(null, HexDecryptUtils.decrypt(new byte[]{}, 33));
                        if (attr != null) {
                            names.add(attr);
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String name = xmlPullParser.getName();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 158).equals(name)) {
                        // A closing element tag seen before any list tag has opened a list is
                        // dropped.
                        if (activeList != null) {
                            activeList.add(currentElement);
                        }
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 166).equals(name)) {
                        // Ends capture, so later unmatched tags are ignored again.
                        reading = false;
                    }
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse errors are only printed; the holders keep whatever was filled before the
            // failure.
            e.printStackTrace();
        }
        lastInput = input;
    }
}
