/*
 * Writes one tag and message to LocalLogStore and sets a ThreadLocal flag on its thread for as
 * long as the write lasts, so that code on that thread can tell, through isWriting, that it is
 * inside a log write.
 */
package com.xiaomi.onetrack.cache;

/**
 * Writes one line to the local log store.
 */
public class WriteLogTask implements Runnable {
    private static final ThreadLocal<Boolean> WRITING = new ThreadLocal<>();

    public final String tag;
    public final String msg;

    public WriteLogTask(String tag, String msg) {
        this.tag = tag;
        this.msg = msg;
    }

    /** True on the thread while it writes a line. */
    public static boolean isWriting() {
        return Boolean.TRUE.equals(WRITING.get());
    }

    @Override
    public void run() {
        WRITING.set(true);
        try {
            LocalLogStore.log(this.tag, this.msg);
        } finally {
            // Reset in finally so that an exception from the store does not leave the thread
            // marked as writing.
            WRITING.set(false);
        }
    }
}
