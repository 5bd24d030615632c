/*
 * Reads, parses and writes the APK Signing Block: a run of id/value pairs, framed by a length at
 * each end and a 16-byte magic, that ends exactly where the ZIP central directory begins.
 * findEndOfCentralDirectory locates the EOCD record and yields the ZIP comment length.
 * readFooterInt turns that length into the central directory offset. readSigningBlock reads
 * backwards from that offset, checks the magic and both lengths, and hands the whole block to
 * EocdInfo.fromBuffer. parsePairs splits such a block into id-to-value views, while an instance
 * collects SigningBlockEntry objects that writeTo emits in the same little-endian layout.
 */
package com.xiaomi.gamecenter.channel.signingblock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.comment.EocdInfo;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SigningBlock {

    /**
     * The two halves of the 16-byte magic, read and written as little-endian longs, low half
     * first, directly after the trailing length.
     */
    private static final long SIGNING_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long SIGNING_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    /**
     * Pairs in insertion order; writeTo emits them in this order, and getEntries hands out this
     * same list.
     */
    private final List entries;

    public SigningBlock() {
        this.entries = new ArrayList();
    }

    /**
     * Searches the End of Central Directory record from the end of the file and returns the length of the ZIP comment.
     */
    public static long findEndOfCentralDirectory(FileChannel fc) throws IOException {
        // An EOCD record is at least 22 bytes and its comment at most 65535, so candidates are
        // tried from fileSize - 22 backwards at most that far. A candidate counts only when its
        // signature matches and its stored comment length equals its distance j, meaning the
        // comment runs exactly to end of file. For example, a 1000-byte file with a 10-byte
        // comment matches at j = 10, position 968. Files under 22 bytes, or with no match, throw
        // IOException.
        long fileSize = fc.size();
        long position;
        if (fileSize >= 22) {
            final long offset = fileSize - 22L;
            long maxCommentLength = Math.min(offset, 65535L);
            int i = 0;
            while (true) {
                long j = i;
                if (j <= maxCommentLength) {
                    position = offset - j;
                    ByteBuffer sigBuffer = ByteBuffer.allocate(4);
                    fc.position(position);
                    fc.read(sigBuffer);
                    sigBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    if (sigBuffer.getInt(0) == 0x06054b50) {
                        ByteBuffer commentLengthBuffer = ByteBuffer.allocate(2);
                        // The comment length field sits 20 bytes into the record and is read
                        // unsigned through the 0xFFFF mask.
                        fc.position(20L + position);
                        fc.read(commentLengthBuffer);
                        commentLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        int commentLength = commentLengthBuffer.getShort(0) & 0xFFFF;
                        if (commentLength == j) {
                            return commentLength;
                        }
                    }
                    i++;
                } else {
                    throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 117));
                }
            }
        }
        throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 148));
    }

    // Reads the central directory offset stored in the EOCD record.
    public static long readFooterInt(FileChannel fc, long position) throws IOException {
        ByteBuffer lengthBuffer = ByteBuffer.allocate(4);
        lengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // position is the comment length; the 4-byte central directory offset lies 16 bytes into
        // the EOCD, i.e. comment length + 6 bytes before end of file. For example, size 1000 with
        // no comment reads bytes 994..997.
        fc.position((fc.size() - position) - 6);
        fc.read(lengthBuffer);
        return lengthBuffer.getInt(0);
    }

    /**
     * Returns a view of the next capacity bytes from the current position and moves the source
     * position past them, so repeated calls walk the buffer. The limit < position test catches int
     * overflow of capacity + position, and the source limit is restored in finally even if slice
     * fails.
     */
    private static ByteBuffer sliceBuffer(ByteBuffer buffer, int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 62)).append(capacity).toString());
        }
        int originalLimit = buffer.limit();
        int position = buffer.position();
        int limit = capacity + position;
        if (limit < position || limit > originalLimit) {
            throw new BufferUnderflowException();
        }
        buffer.limit(limit);
        try {
            ByteBuffer bufferSlice = buffer.slice();
            bufferSlice.order(buffer.order());
            buffer.position(limit);
            return bufferSlice;
        } finally {
            buffer.limit(originalLimit);
        }
    }


    /**
     * Returns a view of bytes start to end (exclusive) counted from index 0, whatever the buffer's
     * current position, then puts position and limit back; end must be at least 8 and within
     * capacity.
     */
    private static ByteBuffer sliceBlockPayload(ByteBuffer buf, int start, int end) {
        if (end < 8) {
            throw new IllegalArgumentException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 238)).append(end).append(HexDecryptUtils.decrypt(new byte[]{}, 102)).toString());
        } else if (end > buf.capacity()) {
            throw new IllegalArgumentException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 143)).append(end).append(HexDecryptUtils.decrypt(new byte[]{}, 188)).append(buf.capacity()).toString());
        } else {
            int originalLimit = buf.limit();
            int oldPosition = buf.position();
            try {
                // Position goes to 0 before the limit changes so a smaller new limit cannot clip
                // it, and start is applied only once the new limit is in place.
                buf.position(0);
                buf.limit(end);
                buf.position(start);
                ByteBuffer result = buf.slice();
                result.order(buf.order());
                return result;
            } finally {
                // Position drops to 0 first so that restoring the old limit and then oldPosition
                // never leaves position beyond the limit in between.
                buf.position(0);
                buf.limit(originalLimit);
                buf.position(oldPosition);
            }
        }
    }

    /**
     * Parses the provided APK Signing Block and returns a map of all the independent key-value pairs contained therein.
     *
     * @param signatureBlock APK signing block contents. The byte order {@code buffer} must be
     *                       {@link ByteOrder#LITTLE_ENDIAN}.
     * @return the map of all the independent key-value pairs found in the block, map keys being the pair IDs and the values the actual data.
     * @throws SigningBlockException if the candidate block is illegal.
     */
    public static Map parsePairs(ByteBuffer signatureBlock) throws SigningBlockException {
        if (signatureBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 153));
        }
        // Contents of the block (i.e., pairs, see the format below), without the leading and trailing 8-byte (long) length
        // values.
        ByteBuffer blockContents = sliceBlockPayload(signatureBlock,
                // Skip the leading (long) length
                8, signatureBlock.capacity()
                        // Skip the trailing (long) length (which comes right after the blockContents)
                        - 8
                        // Skip the trailing magic
                        - 16);
        // The contents exclude the leading length and the 24-byte footer; e.g. a 100-byte buffer
        // gives bytes 8..75, 68 bytes. LinkedHashMap keeps block order, and a repeated id replaces
        // the earlier value but keeps its first slot. Values are views sharing content with
        // signatureBlock.
        Map resultMap = new LinkedHashMap<>();

        // The format of the contents of the APK Signing Block is as follows:
        //   uint64:   pairLength
        //   uint32:   id
        //   (length - 4) bytes: value
        // with pairLength in front of each pair being used
        // to safely skip over those later (sequentially).
        int signingPairSequenceIndex = 0;
        while (blockContents.hasRemaining()) {
            signingPairSequenceIndex++;
            // Fewer than 8 bytes cannot hold a length field, so a trailing fragment is rejected
            // rather than ignored.
            if (blockContents.remaining() < 8) {
                throw new SigningBlockException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 34)).append(signingPairSequenceIndex).toString());
            }
            long nextLength = blockContents.getLong();
            // At least 4 bytes are needed for the id, and the upper bound lets the cast to int
            // below keep the value.
            if (nextLength < 4 || nextLength > 2147483647L) {
                throw new SigningBlockException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 120)).append(signingPairSequenceIndex)
                        .append(HexDecryptUtils.decrypt(new byte[]{}, 232)).append(nextLength).toString());
            }
            int pairLength = (int) nextLength;
            // Taken right after the length is read, so sliceStart is where this pair ends; e.g.
            // length 14 at position 8 gives 22, covering a 4-byte id and a 10-byte value.
            int sliceStart = blockContents.position() + pairLength;
            if (pairLength > blockContents.remaining()) {
                throw new SigningBlockException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 10)).append(signingPairSequenceIndex)
                        .append(HexDecryptUtils.decrypt(new byte[]{}, 79)).append(pairLength)
                        .append(HexDecryptUtils.decrypt(new byte[]{}, 198)).append(blockContents.remaining()).toString());
            }
            Integer nextId = blockContents.getInt();
            // Produce a slice of the value without copying the bytes around:
            resultMap.put(nextId, sliceBuffer(blockContents, pairLength - 4));

            // sliceBuffer already leaves the position here; the explicit jump keeps the walk tied
            // to the declared pair length.
            blockContents.position(sliceStart);
        }

        return resultMap;
    }

    public static EocdInfo readSigningBlock(FileChannel fc, long locationSigningBlock) throws SigningBlockException, IOException {
        // The block ends at locationSigningBlock; 32 is the smallest possible block, an 8-byte
        // leading length plus the 24-byte footer.
        if (locationSigningBlock >= 32) {
            fc.position(locationSigningBlock - 24);
            // The 24 bytes before the offset hold the trailing length at 0, then the two magic
            // halves at 8 and 16.
            ByteBuffer prefixBuffer = ByteBuffer.allocate(24);
            fc.read(prefixBuffer);
            prefixBuffer.order(ByteOrder.LITTLE_ENDIAN);

            if (prefixBuffer.getLong(8) != SIGNING_BLOCK_MAGIC_LO || prefixBuffer.getLong(16) != SIGNING_BLOCK_MAGIC_HI) {
                throw new SigningBlockException(HexDecryptUtils.decrypt(new byte[]{}, 203));
            }

            long lengthSigningBlock = prefixBuffer.getLong(0);
            // The length counts everything after the leading length field, so it must cover the
            // 24-byte footer. The upper bound keeps length + 8 within int range (2147483639 + 8 =
            // Integer.MAX_VALUE) for the allocation below.
            if (lengthSigningBlock < 24 || lengthSigningBlock > 2147483639) {
                throw new SigningBlockException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 203)).append(lengthSigningBlock).toString());
            }

            // e.g. offset 5000 with length 1000 gives start 3992, and 1008 bytes are read from
            // there.
            long startOfSigningBlock = locationSigningBlock - (lengthSigningBlock + 8);
            if (startOfSigningBlock < 0) {
                throw new SigningBlockException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 223))
                        .append(startOfSigningBlock).toString());
            }

            int totalBlockByteSize = ((int) lengthSigningBlock) + 8;
            fc.position(startOfSigningBlock);
            ByteBuffer entireBlock = ByteBuffer.allocate(totalBlockByteSize);
            fc.read(entireBlock);
            entireBlock.order(ByteOrder.LITTLE_ENDIAN);

            // The leading length must repeat the trailing one, or the bytes do not form one
            // consistent block.
            long secondSize = entireBlock.getLong(0);
            if (secondSize != lengthSigningBlock) {
                throw new SigningBlockException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 5))
                        .append(secondSize)
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 181))
                        .append(lengthSigningBlock)
                        .toString());
            }

            return EocdInfo.fromBuffer(entireBlock, startOfSigningBlock);
        }
        throw new SigningBlockException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 132))
                .append(locationSigningBlock).toString());
    }

    public long writeTo(DataOutput dataOutput) throws IOException {
        // 24 = trailing size (8) + magic (16); each pair adds its length (8), id (4) and value
        long payloadSize = 24;

        // e.g. one entry with a 10-byte value gives 24 + 10 + 12 = 46. The leading length written
        // next is not counted, so 54 bytes are written and 46 is returned.
        for (int i = 0; i < this.entries.size(); i++) {
            SigningBlockEntry entry = (SigningBlockEntry) this.entries.get(i);
            payloadSize += entry.getBytes().length + 12;
        }

        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(payloadSize);
        buffer.flip();
        dataOutput.write(buffer.array());

        // Each pair is its length (id plus value, matching what parsePairs reads), then the id,
        // then the value bytes.
        for (int i = 0; i < this.entries.size(); i++) {
            SigningBlockEntry entry = (SigningBlockEntry) this.entries.get(i);

            byte[] valueBytes = entry.getBytes();

            buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putLong(valueBytes.length + 4);
            buffer.flip();
            dataOutput.write(buffer.array());

            buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(entry.getId());
            buffer.flip();
            dataOutput.write(buffer.array());

            dataOutput.write(valueBytes);
        }

        // Must equal the leading length, since readSigningBlock rejects a block whose two lengths
        // differ.
        buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(payloadSize);
        buffer.flip();
        dataOutput.write(buffer.array());

        // Magic
        // "APK Sig Block 42"
        buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(SigningBlock.SIGNING_BLOCK_MAGIC_LO);
        buffer.flip();
        dataOutput.write(buffer.array());

        buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(SigningBlock.SIGNING_BLOCK_MAGIC_HI);
        buffer.flip();
        dataOutput.write(buffer.array());

        return payloadSize;
    }

    /**
     * Returns the live list, so changes through it change what writeTo emits.
     */
    public List getEntries() {
        return this.entries;
    }

    public void addEntry(SigningBlockEntry entry) {
        this.entries.add(entry);
    }
}
