/*
 * Stores a channel string inside an APK's ZIP end-of-central-directory (EOCD) comment, and reads
 * it, removes it or hashes the file around it. writeChannel encrypts the string and appends a
 * trailer made of the encrypted bytes, a 2-byte little-endian length and the 6-byte
 * MagicBytes.MAGIC, then raises the EOCD comment length to cover it. readChannel, removeChannel,
 * removeChannelChecked and computeDigest each find that trailer from the end of the file: the
 * magic in the last 6 bytes, the length in the 2 bytes before it, and the data before that.
 * encrypt and decrypt convert between the string and those bytes using a 16-byte key built by
 * hexToBytes.
 */
package com.xiaomi.gamecenter.channel.comment;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipEndRecordReader;
import com.xiaomi.gamecenter.channel.st.qw.ZipException;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;
import com.xiaomi.ad.common.io.IoUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 操作apk
 */
public class ApkChannelUtil {

    /**
     * Within this class these four fields are read only by toString.
     */
    public EocdInfo channelCode;
    public EocdInfo channelName;
    public EocdInfo channelSource;
    public EocdInfo channelExtra;


    /**
     * Walks the trailer backwards from the end of the file and decrypts it. For a 1000-byte file
     * holding 32 bytes of data, the magic starts at 994, the length is at 992 and the data at 960.
     */
    public static String readChannel(File f) throws Exception {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(f, HexDecryptUtils.decrypt(new byte[]{}, 52));
            long inPos = raf.length();
            long magicStart = inPos - 6;
            byte[] magicInFile = new byte[6];
            raf.seek(magicStart);
            raf.readFully(magicInFile);
            // A file without the magic at its very end is treated as having no channel and fails
            // here.
            if (!hasMagic(magicInFile)) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 29));
            }
            raf.seek(magicStart - 2);
            // The stored length is a signed short, so values above 32767 read back as negative and
            // are rejected along with zero.
            int channelDataLength = readLittleEndianShort(raf);
            if (channelDataLength <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 62));
            }
            raf.seek(magicStart - 2 - channelDataLength);
            byte[] realData = new byte[channelDataLength];
            raf.readFully(realData);

            // The decrypted bytes become a string using a charset name that is also produced by
            // HexDecryptUtils.
            return new String(decrypt(realData), HexDecryptUtils.decrypt(new byte[]{}, 181));
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Returns a hex digest of the file as it would look with no channel trailer and a zero comment
     * length. It returns null when there is no magic or the stored length is not positive.
     */
    public static String computeDigest(String filename, String alg) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile raf = new RandomAccessFile(filename, HexDecryptUtils.decrypt(new byte[]{}, 195));
        long inPos = raf.length();
        long magicStart = inPos - 6;
        byte[] magicInFile = new byte[6];
        raf.seek(magicStart);
        raf.readFully(magicInFile);
        if (hasMagic(magicInFile)) {
            raf.seek(magicStart - 2);
            int channelDataLength = readLittleEndianShort(raf);
            if (channelDataLength > 0) {
                raf.seek(0);
                long length = 0L;
                // For 32 bytes of channel data this skips 42 bytes: the data, 6 bytes of magic,
                // the 2-byte data length and the 2-byte EOCD comment-length field that sits just
                // before them.
                long skipHash = channelDataLength + 6 + 4; //注释长度字段+渠道数据+渠道长度信息+魔术字节
                final MessageDigest messageDigest = MessageDigest.getInstance(alg);
                final byte[] buffer = new byte[8192];
                long total = raf.length() - skipHash;
                int count = 0;
                // Each read is capped at the remaining byte count, so hashing stops exactly at
                // total even if the buffer could hold more.
                while (length < total && (count = raf.read(buffer, 0, (int) Math.min(8192, total - length))) != -1) {
                    length += count;
                    messageDigest.update(buffer, 0, count);
                }
                // 以空注释长度参与摘要
                messageDigest.update((byte) 0);
                // The two zero bytes stand in for the skipped comment-length field, as if the
                // archive had an empty comment.
                messageDigest.update((byte) 0);
                raf.close();
                return IoUtils.toHexString(messageDigest.digest());
            }
        }
        raf.close();
        return null;
    }


    /**
     * Reads exactly two bytes, so it throws at end of file instead of returning a partial value.
     */
    private static short readLittleEndianShort(DataInput df) throws IOException {
        byte[] value = new byte[2];
        df.readFully(value);
        return ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }

    /**
     * Keeps only the low 16 bits of v, so 70000 would be written as 4464.
     */
    private static void writeLittleEndianShort(int v, DataOutput df) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) v);
        df.write(bb.array());
    }

    /**
     * Appends the encrypted channel to the EOCD comment. An archive that already ends with the
     * magic is left untouched.
     */
    public static void writeChannel(File apkFile, String realData) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile() || realData == null || realData.isEmpty()) {
            throw new Exception(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 12)).append(apkFile).append(HexDecryptUtils.decrypt(new byte[]{}, 90)).append(realData).toString());
        }

        byte[] encrypt = encrypt(realData);
        EocdInfo eocdInfo = null;
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            // This handle is closed by try-with-resources before any write, and is used only to
            // find the EOCD and reject ZIP64 archives.
            try (RandomAccessFile raf = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 125))) {
                eocdInfo = ZipEndRecordReader.findEndOfCentralDirectory(raf);
                if (ZipUtils.isZip64(raf, eocdInfo.getOffset())) {
                    throw new ZipException(HexDecryptUtils.decrypt(new byte[]{}, 85));
                }
            }
        }
        // 原文件没有注释
        if (eocdInfo.getValue().remaining() == 22) {
            RandomAccessFile raf = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 56));
            // The last 2 bytes of a comment-less file are the EOCD comment-length field.
            // Overwriting it and writing on extends the file with the trailer.
            raf.seek(apkFile.length() - 2);
            // The new comment length is the whole trailer. With 32 encrypted bytes it is 2 + 32 +
            // 6 = 40.
            int v = (2 + encrypt.length) + 6;
            writeLittleEndianShort(v, raf);
            raf.write(encrypt);
            writeLittleEndianShort(encrypt.length, raf);
            raf.write(MagicBytes.MAGIC);
            raf.close();
            return;
        }

        if (!endsWithMagic(apkFile)) {
            // Offset 20 of the EOCD holds the existing comment length. The new length adds the
            // trailer to it, so a 10-byte comment plus 32 encrypted bytes gives 50.
            int originalCommentLen = ZipUtils.getUnsignedInt16(eocdInfo.getValue(), 20);
            int v = originalCommentLen + ((2 + encrypt.length) + 6);
            RandomAccessFile raf = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 117));
            raf.seek(eocdInfo.getOffset() + 22 - 2);
            writeLittleEndianShort(v, raf);
            // The trailer is written right after the existing comment, which is preserved.
            raf.seek(eocdInfo.getOffset() + 22 + originalCommentLen);
            raf.write(encrypt);
            writeLittleEndianShort(encrypt.length, raf);
            raf.write(MagicBytes.MAGIC);
            raf.close();
        }
    }

    /**
     * Encrypts the UTF-style byte form of realData. The charset, key text, algorithm and
     * transformation names all come from HexDecryptUtils and Base64DecryptUtils. Any failure,
     * including a bad key, is rethrown wrapped with the original as its cause.
     */
    public static byte[] encrypt(String realData) throws Exception {
        byte[] bytes;

        try {
            byte[] key = hexToBytes(HexDecryptUtils.decrypt(new byte[]{}, 11));
            if (key == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[]{}, 233));
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 106));
            }
            // The key must decode to exactly 16 bytes. An odd-length key string makes hexToBytes
            // return null and is caught by the check above.
            if (key.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 14));
            }
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 151));
            Cipher localCipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 247));
            localCipher.init(Cipher.ENCRYPT_MODE, localSecretKeySpec);
            bytes = localCipher.doFinal(realData.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 145)));
        } catch (Exception localException) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 167));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 243), localException);
        }
        return bytes;

    }

    /**
     * Mirrors encrypt for reading. The key text and cipher names are decoded separately here, and
     * every failure is rewrapped with its cause.
     */
    public static byte[] decrypt(byte[] encrypted) throws Exception {
        byte[] decrypted = null;
        try {
            byte[] keydata = hexToBytes(HexDecryptUtils.decrypt(new byte[]{}, 21));
            if (keydata == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 1));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 157));
            }

            if (keydata.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 46));
            }
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(keydata, HexDecryptUtils.decrypt(new byte[]{}, 162));
            Cipher localCipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 81));
            localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec);
            decrypted = localCipher.doFinal(encrypted);
        } catch (Exception localException) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 52));
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 80), localException);
        }
        return decrypted;
    }

    /**
     * Strips the trailer and zeroes the comment-length field without first checking that the data
     * decrypts.
     */
    public static boolean removeChannel(File apkFile) throws Exception {

        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) {
            throw new Exception(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 32)).append(apkFile).toString());
        }

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 59));
            long inPos = raf.length();
            long magicStart = inPos - 6;
            byte[] magicInFile = new byte[6];
            raf.seek(magicStart);
            raf.readFully(magicInFile);
            if (!hasMagic(magicInFile)) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 103));
            }
            raf.seek(magicStart - 2);
            short channelDataLength = readLittleEndianShort(raf);
            if (channelDataLength <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 39));
            }
            // Steps back over the data and two more bytes, to the EOCD comment-length field as
            // laid out by writeChannel's no-comment branch.
            raf.seek(magicStart - 2 - channelDataLength - 2); //注释长度字段
            writeLittleEndianShort(0, raf);
            // Cuts off the data, its 2-byte length and the 6-byte magic. With 32 data bytes the
            // file shrinks by 40.
            raf.setLength(apkFile.length() - (channelDataLength + 6 + 2));
            raf.close();
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
        return true;
    }

    /**
     * Arrays whose length is not exactly 6 fail at once. Otherwise every byte must equal
     * MagicBytes.MAGIC.
     */
    private static boolean hasMagic(byte[] magic) {
        if (magic.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; ++i) {
            if (magic[i] != MagicBytes.MAGIC[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses two hex digits per byte, so "0aff" gives {10, -1}. Odd-length input returns null, and
     * a non-hex digit throws NumberFormatException.
     */
    public static byte[] hexToBytes(String c) {
        int l = c.length();
        if (l % 2 == 1) {
            return null;
        }
        int bl = l / 2;
        byte[] bytes = new byte[bl];
        for (int i = 0; i != bl; ++i) {
            bytes[i] = (byte) Integer.parseInt(c.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Same removal as removeChannel, but the file is modified only after readChannel has shown the
     * trailer can be read and decrypted.
     */
    public static boolean removeChannelChecked(File apkFile) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) {
            throw new Exception(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 35)).append(apkFile).toString());
        }

        // 先确认渠道信息可以读取
        readChannel(apkFile);

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 244));
            long inPos = raf.length();
            long magicStart = inPos - 6;
            byte[] magicInFile = new byte[6];
            raf.seek(magicStart);
            raf.readFully(magicInFile);
            if (!hasMagic(magicInFile)) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 45));
            }
            raf.seek(magicStart - 2);
            short channelDataLength = readLittleEndianShort(raf);
            if (channelDataLength <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 175));
            }
            raf.seek(magicStart - 2 - channelDataLength - 2); //注释长度字段
            writeLittleEndianShort(0, raf);
            raf.setLength(apkFile.length() - (channelDataLength + 6 + 2));
            raf.close();
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
        return true;
    }

    /**
     * True only when the archive has an entry with one decoded name and also some entry whose name
     * matches a decoded regex. An IOException is printed and gives false.
     */
    public static boolean hasJarEntry(File apkFile) {

        try (JarFile jarFile = new JarFile(apkFile)) {
            JarEntry namedEntry = jarFile.getJarEntry(HexDecryptUtils.decrypt(new byte[]{}, 189));
            JarEntry matchedEntry = null;
            Enumeration<JarEntry> jarEntrys = jarFile.entries();
            while (jarEntrys.hasMoreElements()) {
                JarEntry jarEntry = jarEntrys.nextElement();
                String name = jarEntry.getName();
                if (name.matches(Base64DecryptUtils.decrypt(new byte[]{}, 36))) {
                    // Only the first matching entry is needed, so the scan stops at it.
                    matchedEntry = jarFile.getJarEntry(jarEntry.getName());
                    break;
                }
            }
            if (namedEntry != null && matchedEntry != null) {
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Checks whether the last 6 bytes equal the magic. A file shorter than 6 bytes makes the
     * negative seek throw IOException.
     */
    private static boolean endsWithMagic(File apkFile) throws IOException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 79));
            long inPos = raf.length();
            long magicStart = inPos - 6;
            byte[] magicInFile = new byte[6];
            raf.seek(magicStart);
            raf.readFully(magicInFile);
            return hasMagic(magicInFile);
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    @Override
    public String toString() {
        // Joins the four fields with label strings decoded by HexDecryptUtils and
        // Base64DecryptUtils. Null fields print as "null".
        return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 24)).append(this.channelCode).append(Base64DecryptUtils.decrypt(new byte[]{}, 236)).append(this.channelName).append(HexDecryptUtils.decrypt(new byte[]{}, 115)).append(this.channelSource).append(Base64DecryptUtils.decrypt(new byte[]{}, 144)).append(this.channelExtra).toString();
    }


}
