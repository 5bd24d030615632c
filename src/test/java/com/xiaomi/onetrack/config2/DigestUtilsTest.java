/*
 * Checks DigestUtils.toHexString, which writes each byte as two hex digits in lower or upper case.
 */
package com.xiaomi.onetrack.config2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DigestUtilsTest {

    // The hex form of digests and keys, two digits a byte, in either case.
    @Test
    public void hexKeepsLeadingZerosAndCase() {
        byte[] bytes = {0x0f, (byte) 0xa0, 0x00, (byte) 0xff};
        // 0x0f keeps its leading zero as "0f" and 0x00 becomes "00", so 4 bytes give 8 characters;
        // true selects lower case.
        assertEquals("0fa000ff", DigestUtils.toHexString(bytes, true));
        assertEquals("0FA000FF", DigestUtils.toHexString(bytes, false));
        // An empty array gives an empty string rather than null or an error.
        assertEquals("", DigestUtils.toHexString(new byte[0], true));
    }
}
