/*
 * Writes a copy of srcFile to tempFile with one pair removed from the id/value block that
 * EocdInfo.read extracts; srcFile itself is only read. The block is parsed into a map, the pair is
 * dropped and the map is re-encoded. The central directory offset in the EOCD buffer is then
 * lowered by the bytes saved, and the four sections are written back to back.
 */
package com.xiaomi.gamecenter.channel.signingblock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.comment.ApkChannelUtil;
import com.xiaomi.gamecenter.channel.comment.EocdInfo;
import com.xiaomi.gamecenter.channel.st.qw.ZipException;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Map;

public final class SigningBlockRemover {

    public static void removeEntry(File srcFile, File tempFile, int removeId) throws ZipException, IOException {
        ApkChannelUtil channelUtil = EocdInfo.read(srcFile);

        // the channel block itself may not be removed
        if (removeId == 1896449818) {
            // Removing this fixed id is refused outright.
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 3));
        }

        Map blockMap = EocdInfo.parse(channelUtil.channelName.getValue());

        // Only blocks holding the fixed id are rewritten; others raise ZipException, as does a
        // removeId that is not present.
        if (blockMap.containsKey(1896449818)) {

            if (!blockMap.containsKey(removeId)) {
                throw new ZipException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 211)).append(removeId)
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 120)).toString());
            }
            blockMap.remove(removeId);

            ByteBuffer channelNameBuffer = EocdInfo.encode(blockMap);
            ByteBuffer contentBuffer = channelUtil.channelCode.getValue();
            ByteBuffer centralDirectoryBuffer = channelUtil.channelSource.getValue();
            ByteBuffer eocdBuffer = channelUtil.channelExtra.getValue();

            // diff is how much shorter the re-encoded block is. Later sections move that far
            // toward the start, so the stored offset drops by the same amount; e.g. 4096 to 4000
            // bytes gives diff 96, and offset 10000 becomes 9904.
            int diff = channelUtil.channelName.getValue().remaining() - channelNameBuffer.remaining();
            ZipUtils.updateOffset(eocdBuffer, channelUtil.channelSource.getOffset() - diff);

            try (RandomAccessFile raf = new RandomAccessFile(tempFile, HexDecryptUtils.decrypt(new byte[]{}, 16))) {
                // setLength then trims any bytes left over when tempFile was longer than the new
                // content.
                long size = contentBuffer.remaining() + channelNameBuffer.remaining() + centralDirectoryBuffer.remaining() + eocdBuffer.remaining();

                // Sections go out in file order, each from its buffer's position to its limit in
                // the backing array, so all four must be array-backed.
                raf.seek(0);
                //写入数据
                raf.write(contentBuffer.array(), contentBuffer.arrayOffset() + contentBuffer.position(), contentBuffer.remaining());
                raf.write(channelNameBuffer.array(), channelNameBuffer.arrayOffset() + channelNameBuffer.position(), channelNameBuffer.remaining());
                raf.write(centralDirectoryBuffer.array(), centralDirectoryBuffer.arrayOffset() + centralDirectoryBuffer.position(), centralDirectoryBuffer.remaining());
                raf.write(eocdBuffer.array(), eocdBuffer.arrayOffset() + eocdBuffer.position(), eocdBuffer.remaining());

                //设置新的zip文件大小
                raf.setLength(size);
            }

        } else {
            throw new ZipException(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        }
    }

}
