/*
 * Holds an untyped pair, in practice a byte buffer and its offset in the file. It also splits an
 * APK into four regions around the APK Signing Block. read finds the EOCD record, rejects ZIP64
 * files, takes the central directory offset from the record, finds the signing block just before
 * it, and copies the bytes before the block and the central directory into little-endian buffers.
 * parse and encode convert a signing block to id/value pairs and back through SigningBlock.
 */
package com.xiaomi.gamecenter.channel.comment;

import com.xiaomi.gamecenter.channel.signingblock.SigningBlock;
import com.xiaomi.gamecenter.channel.signingblock.SigningBlockEntry;
import com.xiaomi.gamecenter.channel.st.qw.ZipEndRecordReader;
import com.xiaomi.gamecenter.channel.st.qw.ZipException;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * 一段数据和它在文件中的位置
 */
public class EocdInfo {

    /**
     * The fields are untyped. getValue and getOffset cast them, so a pair built with anything
     * other than a ByteBuffer and a Long throws ClassCastException from those getters.
     */
    private final Object first;
    private final Object second;

    public EocdInfo(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /** A buffer just filled by a read, made readable from its start */
    public static EocdInfo fromBuffer(ByteBuffer buffer, long offset) {
        // flip sets the limit to the bytes written and the position to 0. Calling it a second time
        // would set the limit to 0 and make the buffer look empty.
        buffer.flip();
        return new EocdInfo(buffer, offset);
    }

    /**
     * Splits the apk into content, signing block, central directory and EOCD (channelCode, channelName, channelSource,
     * channelExtra), each with its offset in the file.
     */
    public static ApkChannelUtil read(File apkFile) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(apkFile, "r");
        // The file is opened read-only, and the finally block closes it on both the normal path
        // and the exception path.
        try {
            EocdInfo eocd = ZipEndRecordReader.findEndOfCentralDirectory(raf);
            long eocdOffset = eocd.getOffset();
            // ZIP64 archives keep their real offsets in other records, so the 32-bit field read
            // next cannot be relied on for them; such files are refused before that read.
            if (ZipUtils.isZip64(raf, eocdOffset)) {
                throw new ZipException("ZIP64 APK not supported");
            }
            // Byte 16 of the record holds the central directory offset. getInt reads it as signed,
            // so the mask widens it unsigned: an int of -16 becomes 4294967280 rather than a
            // negative offset.
            long cdOffset = eocd.getValue().getInt(16) & 0xFFFFFFFFL;
            // The directory has to start before the EOCD record; a larger value means the field
            // does not match the file.
            if (cdOffset > eocdOffset) {
                throw new ZipException("central directory offset out of range: " + cdOffset);
            }
            // The returned pair holds the block and the offset where it starts. That offset is
            // also where the content section ends.
            EocdInfo block = SigningBlock.readSigningBlock(raf.getChannel(), cdOffset);
            ApkChannelUtil sections = new ApkChannelUtil();
            // The offset is written as 0L so it boxes to Long. A plain 0 would box to Integer and
            // make getOffset throw.
            sections.channelCode = new EocdInfo(readSection(raf, 0, block.getOffset()), 0L);
            sections.channelName = block;
            // The central directory runs from its stated offset to the start of the EOCD record.
            // Example: cdOffset 5000 and eocdOffset 5600 give a 600-byte buffer tagged with offset
            // 5000.
            sections.channelSource = new EocdInfo(readSection(raf, cdOffset, eocdOffset), cdOffset);
            sections.channelExtra = eocd;
            return sections;
        } finally {
            raf.close();
        }
    }

    private static ByteBuffer readSection(RandomAccessFile raf, long start, long end) throws IOException {
        // Each section is held in memory in full, and its length is narrowed to int, so end minus
        // start has to fit an int.
        byte[] bytes = new byte[(int) (end - start)];
        raf.seek(start);
        raf.readFully(bytes);
        // Little-endian order matches the ZIP format, so later getInt and putInt calls on these
        // buffers read and write fields correctly.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The id/value pairs of a signing block */
    public static Map<Integer, ByteBuffer> parse(ByteBuffer signingBlock) throws IOException {
        return SigningBlock.parsePairs(signingBlock);
    }

    /** A signing block holding the given id/value pairs */
    public static ByteBuffer encode(Map<Integer, ByteBuffer> pairs) throws IOException {
        SigningBlock signingBlock = new SigningBlock();
        // Entries are added in the map's iteration order. A HashMap gives no fixed order; a
        // LinkedHashMap or TreeMap does.
        for (Map.Entry<Integer, ByteBuffer> pair : pairs.entrySet()) {
            signingBlock.addEntry(new SigningBlockEntry(pair.getKey(), pair.getValue()));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        signingBlock.writeTo(new DataOutputStream(out));
        // The written bytes are wrapped little-endian like the buffers from read, with position 0
        // and the limit at their end.
        return ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    public ByteBuffer getValue() {
        return (ByteBuffer) first;
    }

    public long getOffset() {
        return (Long) second;
    }

    @Override
    public String toString() {
        return first + "@" + second;
    }
}
