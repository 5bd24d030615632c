// Stand-in for the security SDK's string codec (outside code, a second layer of string hiding). It decodes nothing: it
// gives the string's bytes as they are.
package ms.bz.bd.c.Pgl;

import java.nio.charset.StandardCharsets;

public final class StringCodec {
    private StringCodec() {
    }

    public static byte[] decode(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.ISO_8859_1);
    }
}
