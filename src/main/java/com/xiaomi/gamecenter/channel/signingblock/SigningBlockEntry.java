/*
 * Holds one id/value pair, requiring a little-endian value buffer. getBytes copies the value's
 * position-to-limit range, and size counts that range plus the 8-byte length and 4-byte id.
 */
package com.xiaomi.gamecenter.channel.signingblock;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class SigningBlockEntry {
    private final int id;
    private final ByteBuffer value;
    private final int size;


    public SigningBlockEntry(int id, ByteBuffer value) {
        this.id = id;
        if (value.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 129));
        }
        this.value = value;
        // Fixed here, so later moves of the buffer's position or limit change getBytes but not
        // size; e.g. 10 remaining bytes give 22.
        this.size = 12 + value.remaining();
    }

    public static void checkFile(File inputFile, boolean isRemoveChannel) throws SigningBlockException, IOException {
        SigningBlockVerifier.verify(inputFile, 1296648281, false);
    }

    public int getId() {
        return this.id;
    }

    public byte[] getBytes() {
        // array() needs an accessible backing array, so direct or read-only buffers throw here.
        byte[] array = this.value.array();

        int start = this.value.arrayOffset() + this.value.position();

        int end = this.value.arrayOffset() + this.value.limit();

        return Arrays.copyOfRange(array, start, end);
    }

    public int getSize() {
        return this.size;
    }
}
