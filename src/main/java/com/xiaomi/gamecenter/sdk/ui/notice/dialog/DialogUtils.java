/*
 * Maps a notice config to its dialog kind, letting only types 0 to 2 through.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** Which notice dialog a notice takes: 0 text, 1 image, 2 web; -1 for no notice or an unknown kind. */
public class DialogUtils {
    private DialogUtils() {
    }

    public static int getNoticeType(NoticeConfig config) {
        // Negative and too-large types both fall to -1, e.g. type 3 gives -1.
        if (config == null || config.getType() < 0 || config.getType() > 2) {
            return -1;
        }
        return config.getType();
    }
}
