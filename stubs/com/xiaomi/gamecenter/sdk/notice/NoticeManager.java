// Stand-in for the game center's notice server and notice dialogs (not part of this project). It shows (tells the
// status listener of) the notices it has been given with addNotice; with none it answers a failure.
package com.xiaomi.gamecenter.sdk.notice;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();
    private final List<NoticeConfig> notices = new CopyOnWriteArrayList<>();
    private volatile NoticeStatusListener statusListener;

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void setNoticeStatusListener(NoticeStatusListener listener) {
        statusListener = listener;
    }

    public void addNotice(NoticeConfig notice) {
        notices.add(notice);
    }

    public void clear() {
        notices.clear();
    }

    public void requestNotice(Application application, RequestListener listener) {
        if (notices.isEmpty()) {
            listener.onFailure("no notice");
            return;
        }
        for (NoticeConfig notice : notices) {
            if (statusListener != null) {
                statusListener.onNoticeShow(notice);
            }
        }
        listener.onSuccess();
    }
}
