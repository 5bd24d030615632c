/*
 * Holds string constants built at class load from byte arrays passed through decode; the static
 * blocks run decode too and discard the result.
 */
package app.util;

public class DataStore {
    public static final String key = new String(decode(new byte[]{}, 0));
    public static final String resumeTask = new String(decode(new byte[]{}, 38));
    public static final String getAdType = new String(decode(new byte[]{}, 159));

    static {
        new String(decode(new byte[]{}, 132));
    }

    public static final String state = new String(decode(new byte[]{}, 112));

    static {
        new String(decode(new byte[]{}, 112));
    }

    public static final String mode = new String(decode(new byte[]{}, 46));
    public static final String resumeHandled = new String(decode(new byte[]{}, 143));
    public static final String buildView = new String(decode(new byte[]{}, 84));

    static {
        new String(decode(new byte[]{}, 90));
    }

    //逐字节与前一字节异或还原,首字节再与key异或
    public static byte[] decode(byte[] encrypted, Integer key) {
        // Walks from the end toward index 1 so each byte is XORed with its still-encoded
        // predecessor; the array is changed in place and returned. E.g. [a,b,c] becomes [a^key,
        // b^a, c^b].
        for (int i = encrypted.length - 1; i > 0; i--) {
            encrypted[i] = (byte) (encrypted[i] ^ encrypted[i - 1]);
        }
        // An empty array comes back unchanged; the byte cast keeps only the key's low 8 bits.
        if (encrypted.length > 0) encrypted[0] = (byte) (encrypted[0] ^ key);
        return encrypted;
    }
}
