/*
 * Reads a ZIP file's End of Central Directory record together with its trailing comment.
 * SigningBlock.findEndOfCentralDirectory supplies the comment length. The record's position then
 * follows from the file length, because the record and its comment end the file.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.comment.EocdInfo;
import com.xiaomi.gamecenter.channel.signingblock.SigningBlock;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipEndRecordReader {

    private ZipEndRecordReader() {
    }

    /**
     * The End of Central Directory record with its comment (first) and its offset in the file (second).
     */
    public static EocdInfo findEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
        long commentLength = SigningBlock.findEndOfCentralDirectory(raf.getChannel());
        // The fixed part of the record is 22 bytes and the comment follows it. A 1000-byte file
        // with a 10-byte comment puts the record at 968, and 32 bytes are read.
        long eocdOffset = raf.length() - 22 - commentLength;
        byte[] record = new byte[(int) (22 + commentLength)];
        raf.seek(eocdOffset);
        raf.readFully(record);
        return new EocdInfo(ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN), eocdOffset);
    }
}
