/*
 * Runnable started by LocalLogStore.upload. It sends each of today's stored entries to the
 * LogUploader, passing two fields read with optString (empty when absent), then deletes every log
 * file, including today's.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.api.LogUploader;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class UploadLogsTask implements Runnable {

    public final LogUploader uploader;

    public UploadLogsTask(LogUploader logUploader) {
        this.uploader = logUploader;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> readLogs = LocalLogStore.readLogs();
            if (readLogs != null && readLogs.size() > 0) {
                for (JSONObject next : readLogs) {
                    this.uploader.upload(next.optString(Base64DecryptUtils.decrypt(new byte[]{}, 238)), next.optString(Base64DecryptUtils.decrypt(new byte[]{}, 136)));
                }
            }
            // Deletion also runs when readLogs returns null or an empty list, but is skipped if an
            // upload call throws.
            LocalLogStore.deleteLogFiles(true);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 87) + e.toString());
        }
        // This sits outside the try, so uploading is cleared after success or any Exception,
        // letting a later upload start.
        LocalLogStore.setUploading(false);
    }
}
