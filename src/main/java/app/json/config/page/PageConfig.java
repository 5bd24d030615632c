package app.json.config.page;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.Logger2;

public class PageConfig {
    public String tag = PageConfig.class.getSimpleName();
    public int limit;
    public int version;
    public EntryGroup groups;
    public List<PageEntry> items;
    public RangeInfo header;
    public HashMap<String, PageEntry> itemsByKey;
    public RangeInfo footer;

    public PageConfig(JSONObject pageJSON) {
        try {
            if (pageJSON == null) {
                Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 28));
                return;
            }
            version = pageJSON.optInt(Base64DecryptUtils.decrypt(new byte[]{69, 51, 115, 85, 89, 122, 120, 82, 77, 69, 103, 61, 10}, 96));
            limit = pageJSON.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 9));
            if (pageJSON.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 253)) != null)
                header = new RangeInfo(pageJSON.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 71)));
            if (pageJSON.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 23)) != null)
                footer = new RangeInfo(pageJSON.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 37)));
            else Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 3));
            if (pageJSON.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 105)) != null)
                groups = new EntryGroup(pageJSON.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 156)));
            JSONArray modsJSONArray = pageJSON.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 230));
            items = new ArrayList<>();
            itemsByKey = new HashMap<>();
            if (modsJSONArray != null && modsJSONArray.length() > 0) {
                for (int i = 0; i < modsJSONArray.length(); i++) {
                    JSONObject modJSON = modsJSONArray.getJSONObject(i);
                    PageEntry modPageEntry = new PageEntry(modJSON);
                    itemsByKey.put(PageEntry.keyOf(modPageEntry), modPageEntry);
                    items.add(modPageEntry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RangeInfo getHeader() {
        return footer;
    }

    public int getLimit() {
        return limit;
    }

    public EntryGroup getGroups() {
        return groups;
    }

    public RangeInfo getFooter() {
        return header;
    }

    public int getVersion() {
        return version;
    }

    public class PageEntry {
        public String name;
        public int priority;
        public int flags;
        public int weight;
        public int offset;

        public PageEntry(JSONObject pageEntryData) {
            name = pageEntryData.optString(Base64DecryptUtils.decrypt(new byte[]{}, 116));
            priority = pageEntryData.optInt(HexDecryptUtils.decrypt(new byte[]{}, 14), -1);
            flags = pageEntryData.optInt(HexDecryptUtils.decrypt(new byte[]{}, 164));
            weight = pageEntryData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 211));
            offset = pageEntryData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 190));
        }

        public static String keyOf(PageEntry poolEntry) {
            return poolEntry.name;
        }
    }

    public class RangeInfo {
        public int baseValue;
        public int minValue;
        public int maxValue;
        public int stepValue;

        public RangeInfo(JSONObject rangeInfo) {
            baseValue = rangeInfo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 168));
            minValue = rangeInfo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 144));
            rangeInfo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 248));
            stepValue = rangeInfo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 146));
            maxValue = rangeInfo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 231));
            rangeInfo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 224));
        }
    }

    public class EntryGroup {
        public List<ItemDetail> entries;
        public HashMap<String, ItemDetail> entriesByName;

        public EntryGroup(JSONArray entryGroup) {
            entries = new ArrayList<>();
            entriesByName = new HashMap<>();
            try {
                for (int i = 0; i < entryGroup.length(); i++) {
                    JSONObject entryJSON = entryGroup.getJSONObject(i);
                    ItemDetail entry = new ItemDetail(entryJSON);
                    entries.add(entry);
                    entriesByName.put(entry.name, entry);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class ItemDetail {
        public String name;
        public int level;
        public int rank;
        public int weight;

        public ItemDetail(JSONObject groupEntryData) {
            name = groupEntryData.optString(HexDecryptUtils.decrypt(new byte[]{}, 122));
            groupEntryData.optInt(HexDecryptUtils.decrypt(new byte[]{}, 105));
            groupEntryData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 132));
            groupEntryData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 217));
            level = groupEntryData.optInt(HexDecryptUtils.decrypt(new byte[]{}, 35));
            rank = groupEntryData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 35));
            weight = groupEntryData.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 242));
            groupEntryData.optInt(HexDecryptUtils.decrypt(new byte[]{}, 56));
        }
    }
}
