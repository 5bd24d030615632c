/*
 * Loads a remote ad configuration as JSON text, taken first from a bundled asset and otherwise
 * from a value inside an XML file in the app's files directory, and turns it into typed lists of
 * placements, groups and rules. loadConfig calls parseConfig, which runs parseJson; parseJson
 * fills the three lists through parsePlacements, parseGroups and parseRules, and each of those
 * builds entries through the nested types' own parse methods. parseJson also stores a nested JSON
 * string in the static jsonText, which readRemoteVersion and readLocalVersion read later. Because
 * of that, those version readers only see new values after a configuration has been parsed.
 */
package app.config.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.util.JsonUtils;
import app.util.Logger2;

/**
 * Holds one parsed configuration, and through its static fields also keeps version state that is
 * shared by every instance.
 */
public class AdActionHandler {

    /**
     * Filled by parsePlacements, which clears the list first, so a second parse replaces the
     * contents rather than adding to them.
     */
    public final PlacementList placements;
    public final GroupList groups;
    public final RuleList rules;
    /**
     * Set by parseConfig only after parseJson has succeeded, so it stays null on an instance built
     * directly.
     */
    public String sourceText;
    /**
     * Stays false unless the parsed JSON holds an integer field whose value is exactly 1;
     * loadConfig uses it to decide whether the asset configuration wins.
     */
    public boolean enabled;
    /**
     * Keeps the last value read by readRemoteVersion and is returned unchanged while jsonText is
     * empty.
     */
    public static int remoteVersion = 0;
    public static int localVersion = 0;
    /**
     * Written by parseJson from a field of a nested JSON string, and read by both version readers;
     * it is static, so the most recent parse on any instance decides what they see.
     */
    public static String jsonText = "";

    public AdActionHandler() {
        this.placements = new PlacementList();
        this.groups = new GroupList();
        this.rules = new RuleList();
        this.enabled = false;
        HexDecryptUtils.decrypt(new byte[]{}, 72);
    }

    /**
     * Returns the text of the first element with a given tag name in an XML file under the app's
     * files directory. A missing file, a parse error or any other exception yields null, as does a
     * document with no such element.
     */
    public static String loadXmlConfig(@NonNull Context context) {
        String brandFile = context.getFilesDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 14 + 1);
        File file = new File(brandFile);

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        try {
            // Reject DOCTYPE declarations so no external entities get resolved
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // the parser does not support this feature
        }
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(fileInputStream);
            Element rootElement = doc.getDocumentElement();
            // Tags are searched at any depth below the root; only the first match is used.
            NodeList nodes = rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 173 - 1));
            Element element = (Element) nodes.item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns the content of a root-level asset as UTF-8 text, or null when the asset is absent or
     * reading it fails.
     */
    public static String loadAssetConfig(@NonNull Context context) {
        String brandAsset = Base64DecryptUtils.decrypt(new byte[]{}, 173 + 1);
        try {
            // Listing the root first lets an absent asset return null without depending on the
            // exception thrown by open.
            String[] assets = context.getAssets().list("");
            boolean exists = false;

            if (assets != null) {
                for (String asset : assets) {
                    if (asset.equals(brandAsset)) {
                        exists = true;
                        break;
                    }
                }
            }
            if (exists) {
                InputStream is = context.getAssets().open(brandAsset);
                // The buffer size comes from available(), and a single read call fills it.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                return new String(buffer, StandardCharsets.UTF_8);

            }
        } catch (IOException ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for empty input or when parseJson reports failure, so callers only get handlers
     * whose three lists were all present and non-empty.
     */
    public static AdActionHandler parseConfig(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        AdActionHandler handler = new AdActionHandler();
        boolean returnContent = handler.parseJson(jsonText);
        if (returnContent) {
            handler.sourceText = jsonText;
            return handler;
        } else {
            return null;
        }
    }

    /**
     * Parses jsonText again on every call and refreshes remoteVersion from an integer field;
     * optInt gives 0 when the field is missing. A JSON error leaves the previous remoteVersion in
     * place.
     */
    public static int readRemoteVersion() {
        if (TextUtils.isEmpty(jsonText)) {
            return remoteVersion;
        } else {
            try {
                JSONObject root = new JSONObject(jsonText);
                remoteVersion = root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 225));

                try {
                    String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 239);
                    String versionIncoming = HexDecryptUtils.decrypt(new byte[]{}, 64 + 1) + localVersion;
                    // Logging runs in its own try, so a failure here never stops the version from
                    // being returned.
                    Logger2.log(logTag, versionIncoming);

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            return remoteVersion;
        }
    }

    /**
     * Works like readRemoteVersion but updates localVersion from another field of jsonText, again
     * keeping the previous value when parsing throws.
     */
    public static int readLocalVersion() {
        if (TextUtils.isEmpty(jsonText)) {
            return localVersion;
        } else {
            try {
                JSONObject root = new JSONObject(jsonText);
                localVersion = root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 137));

                try {
                    String incomingTag = HexDecryptUtils.decrypt(new byte[]{}, 141 + 1);
                    String versionIncoming = Base64DecryptUtils.decrypt(new byte[]{}, 60) + localVersion;
                    Logger2.log(incomingTag, versionIncoming);

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            return localVersion;
        }
    }

    /**
     * Prefers the asset configuration when it parsed and is enabled. Otherwise the XML
     * configuration is used if it parses, whether or not it is enabled. If neither applies, the
     * result is the disabled asset handler, or null. For example, an asset with the enabled field
     * set to 0 plus an unreadable XML file returns the asset handler with enabled false.
     */
    public static AdActionHandler loadConfig(@NonNull Context context) {
        AdActionHandler assetHandler = parseConfig(loadAssetConfig(context));
        if (assetHandler != null && assetHandler.enabled) {
            return assetHandler;
        }
        AdActionHandler xmlHandler = parseConfig(loadXmlConfig(context));
        if (xmlHandler != null) {
            return xmlHandler;
        }
        return assetHandler;
    }

    /**
     * Entries that throw or fail parseRule are skipped. The result depends only on the array being
     * non-empty, so an array of three malformed entries still returns true while leaving the rules
     * empty.
     */
    public final boolean parseRules(JSONArray ruleList) {
        rules.clear();
        int length = ruleList.length();

        boolean flag = false;
        for (int index = 0; index < length; index++) {
            try {
                SlotRule rule = new SlotRule();
                if (rule.parseRule(ruleList.getJSONObject(index))) {
                    rules.add(rule);
                }
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
        }

        if (length > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns true only when all three arrays exist and are non-empty. Each list parser runs only
     * when its has check passes, because && short-circuits. A JSONException in this first block,
     * such as a field that is not an array, fails the whole parse.
     */
    public final boolean parseJson(String jsonContent) {
        JSONObject root;
        boolean isPlacementList;
        boolean isGroupList;
        boolean isRuleList;
        try {
            root = new JSONObject(jsonContent);
            isPlacementList = root.has(Base64DecryptUtils.decrypt(new byte[]{}, 150 - 1));
            isPlacementList = isPlacementList && this.parsePlacements(root.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 179 - 1)));
            isGroupList = root.has(Base64DecryptUtils.decrypt(new byte[]{}, 21 + 1));
            isGroupList = isGroupList && this.parseGroups(root.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 250 + 1)));
            isRuleList = root.has(HexDecryptUtils.decrypt(new byte[]{}, 143));
            isRuleList = isRuleList && this.parseRules(root.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 176 - 1)));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // A failure in the optional fields below keeps the list results
        try {
            // enabled becomes true only for the integer 1; any other integer, such as 2, sets it
            // to false.
            if (root.has(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
                int enabledValue = root.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 153 - 1));
                this.enabled = enabledValue == 1;
            }
            if (root.has(Base64DecryptUtils.decrypt(new byte[]{}, 97 + 1))) {
                // These reads keep no value, but a field that is present and not a string throws,
                // and that ends the block before the fields after it are read.
                root.getString(HexDecryptUtils.decrypt(new byte[]{}, 185 + 1));
            }
            if (root.has(Base64DecryptUtils.decrypt(new byte[]{}, 33 + 1))) {
                root.getString(HexDecryptUtils.decrypt(new byte[]{}, 5));
            }
            if (root.has(Base64DecryptUtils.decrypt(new byte[]{}, 124 - 1))) {
                root.getString(HexDecryptUtils.decrypt(new byte[]{}, 76));
            }
            if (root.has(Base64DecryptUtils.decrypt(new byte[]{}, 191 - 3))) {
                // The field holds JSON encoded as a string. It is parsed again here and one member
                // is copied into the static jsonText; optString leaves jsonText empty when that
                // member is absent.
                String configJson = root.getString(Base64DecryptUtils.decrypt(new byte[]{}, 148));
                if (!TextUtils.isEmpty(configJson)) {
                    JSONObject configObj = new JSONObject(configJson);
                    jsonText = configObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 240));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isPlacementList && isGroupList && isRuleList;
    }

    /**
     * Matching placement names ignores case. The search stops at the first placement with that
     * name, even when the item is not found there, and returns null in that case. Empty names or
     * ids return null without searching.
     */
    public AdItem findItem(String placementName, String itemId) {
        if (this.placements.size() > 0 && !TextUtils.isEmpty(placementName) && !TextUtils.isEmpty(itemId)) {
            for (int i = 0; i < this.placements.size(); ++i) {
                if (this.placements.get(i) != null && AdPlacement.getName(this.placements.get(i)).toLowerCase().equals(placementName.toLowerCase())) {
                    return this.placements.get(i).findItemByTitle(itemId);
                }
            }
        }
        return null;
    }

    /**
     * Clears the groups, then adds each entry that parses. As in parseRules, the result is true
     * for any non-empty array, whatever the entries hold.
     */
    public final boolean parseGroups(JSONArray itemArray) {
        this.groups.clear();
        int count = itemArray.length();
        boolean flag = false;
        for (int i = 0; i < count; ++i) {
            try {
                AdGroup group = new AdGroup();
                if (group.parseGroup(itemArray.getJSONObject(i))) {
                    this.groups.add(group);
                }
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
        }
        if (itemArray.length() > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * Same contract as parseGroups. An entry is kept only when parsePlacement finds its item array
     * field, and a present array that fails to parse still counts.
     */
    public final boolean parsePlacements(JSONArray itemArray) {
        this.placements.clear();
        int count = itemArray.length();
        boolean flag = false;
        for (int i = 0; i < count; ++i) {
            try {
                AdPlacement placement = new AdPlacement();
                if (placement.parsePlacement(itemArray.getJSONObject(i))) {
                    this.placements.add(placement);
                }
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
        }
        if (itemArray.length() > 0) {
            flag = true;
        }
        return flag;
    }

    public String getSourceText() {
        return this.sourceText;
    }

    /**
     * One ad entry inside a placement. Its imageUrl is filled by AdPlacement.parseItems with the
     * placement's name, because parseItem never writes that field.
     */
    public static class AdItem {

        public String title;
        public String content;
        public String imageUrl;
        public String link;
        public int weight;

        public String getLink() {
            return link;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * Always returns true. Missing text fields fall back to "" and a missing weight falls back
         * to -1. The reads whose results are dropped do not change any field.
         */
        public boolean parseItem(JSONObject item) {
            title = JsonUtils.optString(item, HexDecryptUtils.decrypt(new byte[]{}, 28), "");
            content = JsonUtils.optString(item, HexDecryptUtils.decrypt(new byte[]{}, 24 + 2), "");
            JsonUtils.optString(item, HexDecryptUtils.decrypt(new byte[]{}, 60), "");
            link = JsonUtils.optString(item, HexDecryptUtils.decrypt(new byte[]{}, 213 - 2), "");
            JsonUtils.optInt(item, Base64DecryptUtils.decrypt(new byte[]{}, 22), -1);
            weight = JsonUtils.optInt(item, Base64DecryptUtils.decrypt(new byte[]{}, 118 - 2), -1);
            return true;
        }

        public static String getTitle(AdItem item) {
            return item.title;
        }

        public static String setImageUrl(AdItem item, String value) {
            return item.imageUrl = value;
        }
    }


    /**
     * A named placement that owns its items in parse order.
     */
    public static class AdPlacement {
        public final ArrayList<AdItem> items;
        public String name;

        public AdPlacement() {
            this.items = new ArrayList<>();
        }

        public static String getName(AdPlacement placement) {
            return placement.name;
        }

        /**
         * Appends to items without clearing, so calling it twice on one placement keeps the items
         * from both calls. An entry that is not a JSON object is skipped.
         */
        public void parseItems(JSONArray itemsArray) {
            int itemCount = itemsArray.length();
            for (int i = 0; i < itemCount; ++i) {
                try {
                    AdItem item = new AdItem();
                    AdItem.setImageUrl(item, this.name);
                    if (item.parseItem(itemsArray.getJSONObject(i))) {
                        this.items.add(item);
                    }
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }
            }
        }

        /**
         * Reads the name first, so parseItems can copy it into each item. Returns true whenever
         * the item array field exists, even if reading it as an array then throws, which leaves
         * the items empty.
         */
        public boolean parsePlacement(JSONObject item) {
            this.name = JsonUtils.optString(item, HexDecryptUtils.decrypt(new byte[]{}, 0), "");
            JsonUtils.optString(item, Base64DecryptUtils.decrypt(new byte[]{}, 164), "");
            JsonUtils.optString(item, Base64DecryptUtils.decrypt(new byte[]{}, 88 + 3), "");
            if (item.has(HexDecryptUtils.decrypt(new byte[]{}, 169 + 5))) {
                try {
                    parseItems(item.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 141 + 5)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }

        /**
         * Compares titles ignoring case and returns the first match in list order, or null.
         */
        public AdItem findItemByTitle(String title) {
            if (this.items.size() > 0) {
                for (int i = 0; i < this.items.size(); ++i) {
                    AdItem item = this.items.get(i);
                    if (AdItem.getTitle(item).equalsIgnoreCase(title)) {
                        return item;
                    }
                }
            }
            return null;
        }

    }

    /**
     * One group definition. params repeats its fields as strings, alongside the extra pairs, so
     * all of them can be looked up by name in one map.
     */
    public static class AdGroup {

        public final HashMap<String, String> params;
        public String groupId;
        public String type;
        public String name;
        public int priority;
        public String[] keys;
        /**
         * Stays null unless the JSON has the extras object; only then is a map created.
         */
        public HashMap<String, String> extras;

        public AdGroup() {
            this.params = new HashMap<>();
            this.extras = null;
            this.keys = null;
        }

        /**
         * Always returns true. priority defaults to 100 when absent. keys is split with
         * String.split, which treats the divider as a regular expression, and it stays null when
         * the field is empty or missing.
         */
        public boolean parseGroup(JSONObject jsonObj) {
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 10 + 2);
            this.groupId = JsonUtils.optString(jsonObj, key, "");
            String concat = Base64DecryptUtils.decrypt(new byte[]{}, 180 + 2);
            this.type = JsonUtils.optString(jsonObj, concat, "");
            String itemName = Base64DecryptUtils.decrypt(new byte[]{}, 36 + 1);
            this.name = JsonUtils.optString(jsonObj, itemName, "");
            String priorityStr = HexDecryptUtils.decrypt(new byte[]{}, 0 + 3);
            this.priority = JsonUtils.optInt(jsonObj, priorityStr, 100);
            String keysStr = Base64DecryptUtils.decrypt(new byte[]{}, 211 + 3);
            keysStr = JsonUtils.optString(jsonObj, keysStr, "");
            if (!TextUtils.isEmpty(keysStr)) {
                String divider = HexDecryptUtils.decrypt(new byte[]{}, 131 + 2);
                this.keys = keysStr.split(divider);
            }
            this.params.put(HexDecryptUtils.decrypt(new byte[]{}, 157 + 1), this.groupId);
            this.params.put(HexDecryptUtils.decrypt(new byte[]{}, 86 + 6), this.type);
            this.params.put(HexDecryptUtils.decrypt(new byte[]{}, 101 + 2 + 36), this.name);
            // Priority is stored as text, so a priority of 100 becomes "100".
            this.params.put(HexDecryptUtils.decrypt(new byte[]{}, 170 + 5 + 1), "" + this.priority);
            if (this.keys != null) {
                // Rebuilds the keys into one string, adding the separator after each key, and the
                // step after the loop trims the end.
                int keysCount = this.keys.length;
                String keysString = "";
                for (int keyIndex = 0; keyIndex < keysCount; ++keyIndex) {
                    String keyItem = this.keys[keyIndex];
                    keysString = keysString + keyItem;
                    String splitChar = Base64DecryptUtils.decrypt(new byte[]{}, 171 + 2);
                    keysString = keysString + splitChar;
                }

                // drop the trailing separator
                keysString = keysString.substring(0, keysString.length() - 1);

                String keysParamName = HexDecryptUtils.decrypt(new byte[]{}, 197 + 1 + 32);
                this.params.put(keysParamName, keysString);
            }

            int extraKey = 246 + 7;
            // Each extra pair goes into both maps. A name that matches one of the fields written
            // above replaces that value in params. A JSONException partway through keeps the pairs
            // added so far.
            if (jsonObj.has(Base64DecryptUtils.decrypt(new byte[]{}, extraKey))) {
                try {
                    this.extras = new HashMap<>();
                    extraKey = 180 - 67;
                    JSONObject extObj = jsonObj.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, extraKey));
                    JSONArray extKeys = extObj.names();
                    if (extKeys != null) {
                        for (int i = 0; i < extKeys.length(); ++i) {
                            this.extras.put(extKeys.getString(i), extObj.getString(extKeys.getString(i)));
                            this.params.put(extKeys.getString(i), extObj.getString(extKeys.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * One rule: a list of key strings and an optional list of integer ranks.
     */
    public static class SlotRule {

        public final ArrayList<Integer> ranks;
        public final ArrayList<String> keys;

        public SlotRule() {
            this.ranks = new ArrayList<>();
            this.keys = new ArrayList<>();
        }

        /**
         * Always returns true. When the keys array is missing, the exception is caught and both
         * lists stay empty. A non-integer rank stops filling ranks at that point but keeps the
         * ranks read so far.
         */
        public boolean parseRule(JSONObject ruleObj) {
            JsonUtils.optString(ruleObj, HexDecryptUtils.decrypt(new byte[]{}, 158 + 5), "");
            String keysName = HexDecryptUtils.decrypt(new byte[]{0x60, 0x09, 0x6D, 0x1E}, 19);
            try {
                JSONArray codeArray = ruleObj.getJSONArray(keysName);
                for (int i = 0; i < codeArray.length(); ++i) {
                    this.keys.add(codeArray.getString(i));
                }
                if (ruleObj.has(HexDecryptUtils.decrypt(new byte[]{}, 34))) {
                    JSONArray rankArray = ruleObj.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 189));
                    for (int i = 0; i < rankArray.length(); ++i) {
                        this.ranks.add(rankArray.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * Named list types used for the three collections filled by parseJson.
     */
    public static class RuleList extends ArrayList<SlotRule> {
    }


    /**
     * Not static, so each instance belongs to an enclosing AdActionHandler, and that handler's
     * constructor creates it.
     */
    public class GroupList extends ArrayList<AdGroup> {
    }

    public static class PlacementList extends ArrayList<AdPlacement> {
    }

}
