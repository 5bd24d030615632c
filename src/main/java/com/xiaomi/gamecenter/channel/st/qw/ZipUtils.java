/*
 * Small helpers for ZIP end-record fields, all little-endian as the ZIP format stores them. There
 * is a ZIP64 check, an unsigned 16-bit read and a write of the central directory offset.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipUtils {

    private static final int ZIP64_EOCD_LOCATOR_SIG = 0x07064b50;
    private static final int ZIP64_EOCD_LOCATOR_SIZE = 20;
    private static final int EOCD_CD_OFFSET = 16;

    private ZipUtils() {
    }

    /** Whether a ZIP64 End of Central Directory locator stands right before the EOCD record */
    public static boolean isZip64(RandomAccessFile raf, long eocdOffset) throws IOException {
        // The 20-byte locator has to fit before the record. With less room it cannot exist, so
        // nothing is read.
        if (eocdOffset < ZIP64_EOCD_LOCATOR_SIZE) {
            return false;
        }
        byte[] sig = new byte[4];
        raf.seek(eocdOffset - ZIP64_EOCD_LOCATOR_SIZE);
        raf.readFully(sig);
        // The four signature bytes are read little-endian, so the file bytes 50 4B 06 07 compare
        // equal to the constant.
        return ByteBuffer.wrap(sig).order(ByteOrder.LITTLE_ENDIAN).getInt() == ZIP64_EOCD_LOCATOR_SIG;
    }

    public static int getUnsignedInt16(ByteBuffer buffer, int offset) {
        int at = buffer.position() + offset;
        // Reads the two bytes at position plus offset, low byte first, without moving the
        // position. Bytes 0x34 0x12 give 0x1234, which is 4660, and the result is never negative.
        return (buffer.get(at) & 0xFF) | ((buffer.get(at + 1) & 0xFF) << 8);
    }

    /** Writes the central directory offset into the EOCD record */
    public static void updateOffset(ByteBuffer eocd, long cdOffset) {
        // A duplicate shares content but not position or byte order, so the order is set again.
        // The absolute put leaves the caller's position untouched, and the cast keeps only the low
        // 32 bits of the offset.
        eocd.duplicate().order(ByteOrder.LITTLE_ENDIAN).putInt(eocd.position() + EOCD_CD_OFFSET, (int) cdOffset);
    }
}
