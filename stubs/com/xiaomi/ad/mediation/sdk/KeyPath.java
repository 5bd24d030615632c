// Stand-in for a repackaged Lottie renderer's key path (outside code; see BaseLayer.java): layer names from the top,
// "*" matching any one name.
package com.xiaomi.ad.mediation.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyPath {
    private final List<String> keys;

    public KeyPath(String... keys) {
        this.keys = Arrays.asList(keys);
    }

    public KeyPath addKey(String key) {
        List<String> added = new ArrayList<>(keys);
        added.add(key);
        return new KeyPath(added.toArray(new String[0]));
    }

    /**
     * Only "*" acts as a wildcard here, while Lottie also lets "**" match any number of names.
     */
    public boolean matches(String key, int depth) {
        return depth < keys.size() && (keys.get(depth).equals("*") || keys.get(depth).equals(key));
    }

    public int size() {
        return keys.size();
    }

    @Override
    public String toString() {
        return keys.toString();
    }
}
