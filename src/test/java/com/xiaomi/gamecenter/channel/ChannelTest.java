/*
 * Builds small APK-shaped zip files in a temporary folder and tests the channel tooling on them.
 * Covered are splitting a file into four contiguous sections, parsing and re-encoding the ID-value
 * pairs of an APK Signing Block, finding the end-of-central-directory record behind a long
 * comment, and pair checks and removal. apk() is the shared fixture: it writes a one-entry zip,
 * can insert a signing block before the central directory, and patches the record so its offsets
 * still hold. Several tests only confirm which exception an operation throws and that the input
 * file stays byte for byte the same.
 */
package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.channel.comment.ApkChannelUtil;
import com.xiaomi.gamecenter.channel.comment.EocdInfo;
import com.xiaomi.gamecenter.channel.signingblock.SigningBlock;
import com.xiaomi.gamecenter.channel.signingblock.SigningBlockEntry;
import com.xiaomi.gamecenter.channel.signingblock.SigningBlockException;
import com.xiaomi.gamecenter.channel.signingblock.SigningBlockRemover;
import com.xiaomi.gamecenter.channel.st.qw.ZipEndRecordReader;
import com.xiaomi.gamecenter.channel.st.qw.ZipException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChannelTest {

    /**
     * IDs the fixtures place in signing blocks: checkFile requires CHECKED, removeEntry refuses
     * V2, and only EXTRA gets past removeEntry's checks.
     */
    static final int V2 = 0x7109871a;
    static final int CHECKED = 0x4d494859;
    static final int EXTRA = 0x71777777;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A zip of one entry; with pairs, an APK Signing Block holding them stands before its central directory. */
    File apk(Map<Integer, byte[]> pairs, byte[] comment) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write("dex\n035".getBytes());
            out.closeEntry();
        }
        byte[] bytes = zip.toByteArray();
        // ZipOutputStream writes no archive comment, so the end record is the final 22 bytes; its
        // little-endian field at offset 16 holds where the central directory starts.
        int eocd = bytes.length - 22;
        ByteBuffer le = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int cd = le.getInt(eocd + 16);
        // With null pairs the block stays empty, so the file is the plain zip followed by the
        // comment.
        byte[] block = new byte[0];
        if (pairs != null) {
            SigningBlock signingBlock = new SigningBlock();
            for (Map.Entry<Integer, byte[]> pair : pairs.entrySet()) {
                signingBlock.addEntry(new SigningBlockEntry(pair.getKey(),
                        ByteBuffer.wrap(pair.getValue()).order(ByteOrder.LITTLE_ENDIAN)));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The block is serialised by SigningBlock.writeTo itself, so a test that parses it
            // back exercises both sides of the format.
            signingBlock.writeTo(new DataOutputStream(out));
            block = out.toByteArray();
        }
        // Inserting the block moves the central directory forward by block.length, so the stored
        // offset is increased by that much. Offset 20 receives the comment length; 40000 does not
        // fit a signed short but keeps its 16 bits and reads back as 40000 when treated as
        // unsigned.
        le.putInt(eocd + 16, cd + block.length);
        le.putShort(eocd + 20, (short) comment.length);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Output order: the entry data up to cd, the signing block, the central directory with its
        // end record, then the comment.
        file.write(bytes, 0, cd);
        file.write(block);
        file.write(bytes, cd, bytes.length - cd);
        file.write(comment);
        File f = tmp.newFile();
        Files.write(f.toPath(), file.toByteArray());
        return f;
    }

    /**
     * Takes alternating Integer ids and String values. LinkedHashMap keeps argument order, which
     * the key-order assert in the section test relies on. An odd count or a wrong type throws.
     */
    static Map<Integer, byte[]> pairs(Object... idValue) {
        Map<Integer, byte[]> pairs = new LinkedHashMap<>();
        for (int i = 0; i < idValue.length; i += 2) {
            pairs.put((Integer) idValue[i], ((String) idValue[i + 1]).getBytes());
        }
        return pairs;
    }

    static byte[] bytes(ByteBuffer buffer) {
        byte[] out = new byte[buffer.remaining()];
        // Reads through a duplicate, so the buffer's position is unchanged and the same buffer can
        // be read again.
        buffer.duplicate().get(out);
        return out;
    }

    @Test
    public void readSplitsApkIntoItsFourSections() throws Exception {
        File f = apk(pairs(V2, "v2-signature", EXTRA, "extra"), "note".getBytes());
        byte[] all = Files.readAllBytes(f.toPath());

        // The four sections must tile the file: each offset equals the total length of the
        // sections before it, starting at 0, and joined together they reproduce every byte.
        ApkChannelUtil sections = EocdInfo.read(f);

        EocdInfo[] parts = {sections.channelCode, sections.channelName, sections.channelSource, sections.channelExtra};
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        long offset = 0;
        for (EocdInfo part : parts) {
            assertEquals(offset, part.getOffset());
            offset += part.getValue().remaining();
            joined.write(bytes(part.getValue()));
        }
        assertArrayEquals(all, joined.toByteArray());
        // The second section holds the pair data: parse returns V2 then EXTRA in the written
        // order, and encoding the parsed map gives back identical bytes.
        Map<Integer, ByteBuffer> map = EocdInfo.parse(sections.channelName.getValue());
        assertEquals(Arrays.asList(V2, EXTRA), Arrays.asList(map.keySet().toArray()));
        assertArrayEquals("extra".getBytes(), bytes(map.get(EXTRA)));
        assertArrayEquals(bytes(sections.channelName.getValue()), bytes(EocdInfo.encode(map)));
    }

    @Test
    public void pairParsingRejectsBrokenPairs() throws Exception {
        ByteBuffer block = EocdInfo.encode(new LinkedHashMap<>(Map.of(EXTRA,
                ByteBuffer.wrap("abc".getBytes()).order(ByteOrder.LITTLE_ENDIAN))));
        // The single pair decodes to its 3 value bytes.
        assertEquals(3, ((ByteBuffer) SigningBlock.parsePairs(block).get(EXTRA)).remaining());

        ByteBuffer tooLong = ByteBuffer.wrap(bytes(block)).order(ByteOrder.LITTLE_ENDIAN);
        // Writing 100 into the long at offset 8 makes the first pair claim more bytes than remain;
        // 3 is too few to hold the 4-byte ID. Both must throw SigningBlockException.
        tooLong.putLong(8, 100);
        assertThrows(SigningBlockException.class, () -> SigningBlock.parsePairs(tooLong));

        ByteBuffer tooShort = ByteBuffer.wrap(bytes(block)).order(ByteOrder.LITTLE_ENDIAN);
        tooShort.putLong(8, 3);
        assertThrows(SigningBlockException.class, () -> SigningBlock.parsePairs(tooShort));

        // The same bytes in a big-endian buffer are refused with IllegalArgumentException rather
        // than parsed.
        assertThrows(IllegalArgumentException.class,
                () -> SigningBlock.parsePairs(ByteBuffer.wrap(bytes(block)).order(ByteOrder.BIG_ENDIAN)));
    }

    @Test
    public void endOfCentralDirectoryIsFoundBehindLongComments() throws Exception {
        File plain = apk(null, new byte[0]);
        try (RandomAccessFile raf = new RandomAccessFile(plain, "r")) {
            EocdInfo eocd = ZipEndRecordReader.findEndOfCentralDirectory(raf);
            // With no comment, the record found is exactly the last 22 bytes.
            assertEquals(22, eocd.getValue().remaining());
            assertEquals(plain.length() - 22, eocd.getOffset());
        }
        // The search must skip the signature bytes at comment offsets 100..103 and return the real
        // record; its value spans 22 + 40000 bytes because it includes the comment.
        byte[] comment = new byte[40000];
        comment[100] = 0x50; // a stray EOCD signature inside the comment
        comment[101] = 0x4b;
        comment[102] = 0x05;
        comment[103] = 0x06;
        File commented = apk(null, comment);
        try (RandomAccessFile raf = new RandomAccessFile(commented, "r")) {
            EocdInfo eocd = ZipEndRecordReader.findEndOfCentralDirectory(raf);
            assertEquals(22 + 40000, eocd.getValue().remaining());
            assertEquals(commented.length() - 22 - 40000, eocd.getOffset());
        }
    }

    @Test
    public void checkFileWantsTheCheckedPair() throws Exception {
        // A block holding CHECKED passes; a block with only V2 and a file with no block both throw
        // SigningBlockException.
        SigningBlockEntry.checkFile(apk(pairs(V2, "sig", CHECKED, "ok"), new byte[0]), false);

        assertThrows(SigningBlockException.class,
                () -> SigningBlockEntry.checkFile(apk(pairs(V2, "sig"), new byte[0]), false));
        assertThrows(SigningBlockException.class,
                () -> SigningBlockEntry.checkFile(apk(null, new byte[0]), false));
    }

    @Test
    public void removeEntryChecksTheBlockThenStopsAtTheHiddenFileMode() throws Exception {
        File src = apk(pairs(V2, "sig", EXTRA, "extra"), new byte[0]);
        File out = tmp.newFile();

        // Removing V2 fails with RuntimeException, and removing CHECKED, which src lacks, fails
        // with ZipException.
        assertThrows(RuntimeException.class, () -> SigningBlockRemover.removeEntry(src, out, V2));
        assertThrows(ZipException.class, () -> SigningBlockRemover.removeEntry(src, out, CHECKED));
        // Removing EXTRA from a file whose only pair is EXTRA, with no V2, also fails with
        // ZipException.
        assertThrows(ZipException.class,
                () -> SigningBlockRemover.removeEntry(apk(pairs(EXTRA, "extra"), new byte[0]), out, EXTRA));
        // the RandomAccessFile mode for the output is a hidden string
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class,
                () -> SigningBlockRemover.removeEntry(src, out, EXTRA));
        assertTrue(stop.getMessage(), stop.getMessage().contains("mode"));
        // The output was never written, so it still has length 0.
        assertEquals(0, out.length());
    }

    @Test
    public void channelJobsStopAtHiddenStringsAndLeaveTheApkAlone() throws Exception {
        File f = apk(pairs(V2, "sig"), new byte[0]);
        byte[] before = Files.readAllBytes(f.toPath());

        // the AES key is hidden: encrypting fails before the file is opened
        Exception write = assertThrows(Exception.class, () -> ApkChannelUtil.writeChannel(f, "channel-7"));
        // The thrown exception must carry a cause from the failed encryption step.
        assertTrue(String.valueOf(write.getCause()), write.getCause() != null);
        // the RandomAccessFile modes are hidden
        assertThrows(IllegalArgumentException.class, () -> ApkChannelUtil.readChannel(f));
        assertThrows(IllegalArgumentException.class, () -> ApkChannelUtil.removeChannel(f));
        assertThrows(IllegalArgumentException.class, () -> ApkChannelUtil.computeDigest(f.getPath(), "MD5"));
        // None of the four failed operations changed the APK.
        assertArrayEquals(before, Files.readAllBytes(f.toPath()));
    }

    // The entry check: an APK holding the entry (under its hidden name, matched by its hidden pattern; both ""
    // here) has it; one without it, or a file that is no zip, has not; the APK is closed after each look.
    @Test
    public void jarEntryCheckNeedsTheEntryInAZipAndClosesIt() throws Exception {
        File without = apk(null, new byte[0]);
        File with = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(with.toPath()))) {
            out.putNextEntry(new ZipEntry(""));
            out.closeEntry();
        }
        File notZip = tmp.newFile();
        Files.write(notZip.toPath(), "not a zip".getBytes());

        // hasJarEntry answers false for the file that is not a zip, rather than throwing.
        assertTrue(ApkChannelUtil.hasJarEntry(with));
        assertFalse(ApkChannelUtil.hasJarEntry(without));
        assertFalse(ApkChannelUtil.hasJarEntry(notZip));
        // No descriptor on either APK may stay open after the checks.
        assertEquals(0, openHandles(with) + openHandles(without));
    }

    /** How many of this process's open files are f (Linux's fd table). */
    static long openHandles(File f) throws IOException {
        // Each /proc/self/fd entry is a link to the open file; getCanonicalFile follows it, so a
        // match means this process holds f open.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.map(fd -> fd.toFile().getAbsoluteFile()).filter(fd -> {
                try {
                    return fd.getCanonicalFile().equals(f.getCanonicalFile());
                } catch (IOException e) {
                    // Entries that cannot be resolved, such as descriptors closed during the
                    // listing, are counted as not matching.
                    return false;
                }
            }).count();
        }
    }
}
