/*
 * Opens an APK read-only and follows its EOCD record to the central directory offset, then to the
 * APK Signing Block. It fails unless the block's id/value pairs include the given id. Success is
 * silent: anything other than a normal return is an exception, and the file is closed either way.
 */
package com.xiaomi.gamecenter.channel.signingblock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Map;

public final class SigningBlockVerifier {

    private SigningBlockVerifier() {
    }

    /**
     * Checks that the file has an APK Signing Block holding the pair {@code id}.
     */
    public static void verify(File file, int id, boolean isRemoveChannel) throws SigningBlockException, IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            FileChannel fc = raf.getChannel();
            long commentLength = SigningBlock.findEndOfCentralDirectory(fc);
            // The offset comes back as an int and is masked, so values above 2^31 - 1 stay
            // positive as longs.
            long cdOffset = SigningBlock.readFooterInt(fc, commentLength) & 0xFFFFFFFFL;
            Map pairs = SigningBlock.parsePairs(SigningBlock.readSigningBlock(fc, cdOffset).getValue());
            // containsKey autoboxes id to Integer, which matches the Integer keys of the pairs. A
            // missing id 255 gives a message naming 0xff.
            if (!pairs.containsKey(id)) {
                throw new SigningBlockException("no pair 0x" + Integer.toHexString(id) + " in the signing block of " + file);
            }
        } finally {
            raf.close();
        }
    }
}
