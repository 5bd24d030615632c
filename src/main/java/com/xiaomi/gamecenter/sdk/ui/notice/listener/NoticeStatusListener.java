/*
 * Callback that a notice dialog uses to report the player's actions and its own showing. Each
 * method receives the config the dialog was built from, and the confirm and cancel callbacks also
 * receive the isLogin flag.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** What the player does with a notice dialog. */
public interface NoticeStatusListener {
    void onConfirmClick(NoticeConfig config, boolean isLogin);

    void onCancelClick(NoticeConfig config, boolean isLogin);

    void onNoticeClick(NoticeConfig config);

    void onContentClick(NoticeConfig config);

    void onImageClick(NoticeConfig config);

    void onCloseClick(NoticeConfig config);

    void onNoticeShow(NoticeConfig config);
}
