// Stand-in for the security SDK's native string entry (outside code; code 0x01000001 reveals a hidden string). Like the
// string-hiding stand-ins it decodes nothing: it gives the bytes as they are, "" for an empty array.
package ms.bz.bd.c.Pgl;

import java.nio.charset.StandardCharsets;

public final class PlatformStringResolver {
    private PlatformStringResolver() {
    }

    public static Object resolve(int code, int i, long l, String s, Object o) {
        return o instanceof byte[] ? new String((byte[]) o, StandardCharsets.ISO_8859_1) : null;
    }
}
