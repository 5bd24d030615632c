/*
 * Holds a mutable pair of strings, key and value, with public fields and setters; toString joins
 * them between decrypted label text and quote characters, ending with a closing brace.
 */
package app.model;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class KeyValue {
    public String key;
    public String value;

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 234) + key
                + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 130) + value + '\'' + '}';
    }
}
