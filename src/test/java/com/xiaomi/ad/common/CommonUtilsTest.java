/*
 * Runs the common helpers under Robolectric: device-id lookup with no vendor provider, file
 * writing and reading, and stream reading and hex encoding. Failing input comes back as false,
 * null or an empty string rather than an exception.
 */
package com.xiaomi.ad.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xiaomi.ad.common.device.DeviceIdCache;
import com.xiaomi.ad.common.device.DeviceIdProvider;
import com.xiaomi.ad.common.io.FileUtils;
import com.xiaomi.ad.common.io.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void deviceIdWithoutVendorProviderIsNullAndCached() {
        Context context = RuntimeEnvironment.getApplication();
        // Resets the static cache, so the first getInstance below creates it and the second must
        // return an equal, cached instance.
        DeviceIdCache.instance = null;
        // The Robolectric environment has no vendor id provider, so resolveId returns null.
        assertNull(new DeviceIdProvider().resolveId(context));
        assertEquals(DeviceIdCache.getInstance(context), DeviceIdCache.getInstance(context));
        assertFalse(DeviceIdProvider.isIdentifierAvailable());
    }

    @Test
    public void fileRoundTripAndFailures() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data.txt");
        assertTrue(FileUtils.writeStringToFile("hello", file));
        assertTrue(FileUtils.fileExists(file.getPath()));
        assertEquals("hello", FileUtils.readFileToString(file));
        // A null string is refused with false rather than writing an empty file or throwing.
        assertFalse(FileUtils.writeStringToFile(null, file));
        // The target's parent is a regular file, so no directory can be made there; the helper
        // returns false instead of throwing.
        assertFalse(FileUtils.writeBytesToFile(new byte[]{1}, new File(file, "under-a-file")));
        assertFalse(FileUtils.fileExists(""));
        assertNull(FileUtils.readFileToString(null));
    }

    @Test
    public void streamHelpers() {
        // Only the last of the 20000 bytes is non-zero, so a read that drops the end of the stream
        // fails the comparison.
        byte[] data = new byte[20000];
        data[19999] = 5;
        assertArrayEquals(data, IoUtils.readStreamToBytes(new ByteArrayInputStream(data)));
        // Every read throws, so readStreamToBytes must catch the IOException and return null.
        InputStream broken = new InputStream() {
            @Override
            public int read() throws java.io.IOException {
                throw new java.io.IOException("broken");
            }
        };
        assertNull(IoUtils.readStreamToBytes(broken));
        // Each byte becomes two lowercase hex digits: 0xff gives "ff" and 0x10 gives "10"; null
        // input gives the empty string.
        assertEquals("ff10", IoUtils.toHexString(new byte[]{(byte) 0xff, 0x10}));
        assertEquals("", IoUtils.toHexString(null));
    }
}
