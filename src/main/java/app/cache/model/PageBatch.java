package app.cache.model;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class PageBatch {

    public String name;
    public int index;
    public List<PageNode> pages;
    public JSONObject state;

    public static class PageNode {

        public int level;
        public String type;
        public String url;
        public String title;
        public String desc;
        public String label;
        public String code;
        public int priority;
        public int weight;
        public int count;
        public int size;
        public int offset;
        public int depth;
        public int flags;

        public HashMap<String, String> params;
        public ConcurrentHashMap<String, PageNode> children;
        public ConcurrentHashMap<String, PageNode> lookup;
        public ConcurrentHashMap<String, PageNode> variants;
        public ConcurrentHashMap<String, PageNode> options;
        public int rank;

        public int getLevel() { return level; }
        public void setLevel(int level) { this.level = level; }

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }

        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }

        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }

        public int getPriority() { return priority; }
        public void setPriority(int priority) { this.priority = priority; }

        public int getWeight() { return weight; }
        public void setWeight(int weight) { this.weight = weight; }

        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }

        public int getSize() { return size; }
        public void setSize(int size) { this.size = size; }

        public int getOffset() { return offset; }
        public void setOffset(int offset) { this.offset = offset; }

        public int getDepth() { return depth; }
        public void setDepth(int depth) { this.depth = depth; }

        public int getFlags() { return flags; }
        public void setFlags(int flags) { this.flags = flags; }

        public HashMap<String, String> getParams() { return params; }
        public void setParams(HashMap<String, String> params) { this.params = params; }

        public ConcurrentHashMap<String, PageNode> getChildren() { return children; }
        public void setChildren(ConcurrentHashMap<String, PageNode> children) { this.children = children; }

        public ConcurrentHashMap<String, PageNode> getLookup() { return lookup; }
        public void setLookup(ConcurrentHashMap<String, PageNode> lookup) { this.lookup = lookup; }

        public ConcurrentHashMap<String, PageNode> getVariants() { return variants; }
        public void setVariants(ConcurrentHashMap<String, PageNode> variants) { this.variants = variants; }

        public ConcurrentHashMap<String, PageNode> getOptions() { return options; }
        public void setOptions(ConcurrentHashMap<String, PageNode> options) { this.options = options; }

        public int getRank() { return rank; }
        public void setRank(int rank) { this.rank = rank; }

        // No-op.
        public void setReservedText(String value) {
        }

        // No-op.
        public void setReservedList(CopyOnWriteArrayList<PageNode> list) {
        }

        public void putLookup(String key, PageNode node) {
            this.lookup.put(key, node);
        }

        public void removeLookup(String key) {
            if (lookup != null) lookup.remove(key);
        }

        public void putChild(String key, PageNode node) {
            this.children.put(key, node);
        }

        public void removeChild(String key) {
            if (children != null) children.remove(key);
        }
    }
    public List<PageNode> getPages() {
        return pages;
    }

    public JSONObject getState() {
        return state;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public String getName() {
        return name;
    }

    public void setReserved(int value) {
    }

    public int getIndex() {
        return index;
    }

    public void setState(JSONObject value) {
        this.state = value;
    }

    public void setPages(List<PageNode> value) {
        this.pages = value;
    }
}
