/*
 * Six ASCII bytes. The array reference is final, but its contents can still be written to.
 */
package com.xiaomi.gamecenter.channel.comment;

/**
 * 注释末尾标记渠道数据的魔术字节
 */
public final class MagicBytes {
    public static final byte[] MAGIC = {'C', 'H', 'N', 'L', 'v', '1'};

    private MagicBytes() {
    }
}
