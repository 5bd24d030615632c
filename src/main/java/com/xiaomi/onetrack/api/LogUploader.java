/*
 * Callback that OneTrack.uploadLocalLogs passes to LocalLogStore; each call receives a tag and a
 * message.
 */
package com.xiaomi.onetrack.api;

/**
 * The host's receiver of the SDK's local log lines (OneTrack.uploadLocalLogs).
 */
public interface LogUploader {
    void upload(String tag, String msg);
}
