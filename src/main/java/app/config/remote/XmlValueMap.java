/*
 * Turns an XML string into a flat map from each direct child element of the root to that child's
 * first text, using a DOM parser. The static factory returns null for empty input or a failed
 * parse, and otherwise an instance whose getValue reads the map with a fallback.
 */
package app.config.remote;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlValueMap {
    /**
     * Holds only the root's direct children; deeper nested elements are never visited.
     */
    public final HashMap<String, String> entries = new HashMap<>();

    public static XmlValueMap fromXml(String xmlString) {
        // Null and empty strings skip parsing and yield null.
        if (TextUtils.isEmpty(xmlString)) return null;
        XmlValueMap instance = new XmlValueMap();
        if (instance.parseXml(xmlString)) {
            return instance;
        }
        return null;
    }

    /**
     * Returns true even when the root has no element children, leaving entries empty.
     */
    public final boolean parseXml(String xmlString) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Refuse external entities in the incoming XML
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // The parser does not support these features
        }
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
            // getBytes uses the platform default charset to encode the string.
            Document doc = builder.parse(new ByteArrayInputStream(xmlString.getBytes()));
            Element root = doc.getDocumentElement();

            if (root != null) {
                NodeList children = root.getChildNodes();
                for (int j = 0; j < children.getLength(); j++) {
                    Node node = children.item(j);
                    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) node;
                        String name = element.getNodeName();
                        // Childless elements such as <a/> are skipped, so getValue falls back to
                        // the default for them.
                        if (element.getFirstChild() != null) {
                            // Only the first child node is read: for <a>x<b/>y</a> the stored
                            // value is x, and a repeated child name overwrites the earlier value.
                            String value = element.getFirstChild().getNodeValue();
                            entries.put(name, value);
                        }
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getValue(String key, String defaultValue) {
        // Checking the key rather than the value means a key mapped to null returns null, not the
        // default.
        if (entries.containsKey(key)) {
            return entries.get(key);
        }
        return defaultValue;
    }
}
