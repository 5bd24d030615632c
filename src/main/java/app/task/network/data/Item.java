/*
 * Holds one string key and one int value in public mutable fields; toString puts the key between
 * decoded label text and a single quote, then appends the value and a closing brace.
 */
package app.task.network.data;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Item {
    public String key;
    public int value;

    public Item(String key, int value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 179) + key + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 135)
                + value + "}";
    }
}
