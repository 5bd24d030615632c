/*
 * Hands out 1, 2, 3 and so on from an AtomicLong, so concurrent callers never get the same number.
 */
package com.xiaomi.onetrack.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The tracking state of one OneTrack instance: the sequence number of each event it builds in this process, so
 * that the receiver can tell lost events from a restart (the count starts again at 1).
 */
public class TrackInfo {
    private final AtomicLong sequence = new AtomicLong();

    /**
     * Every call advances the count, so a call made only to read the value uses up a number.
     */
    public long getTrackState() {
        return sequence.incrementAndGet();
    }
}
