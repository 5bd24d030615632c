/*
 * Turns user interaction with notice dialogs into analytics. Each NoticeStatusListener callback
 * builds a OneTrackEventBean with a page name, the notice id and sometimes an event name, and
 * passes it to DataCollectFactory.trackClick. Show, confirm, cancel and notice clicks may also
 * send a OneTrackNumBean through trackNum, with a number derived from the type that
 * DialogUtils.getNoticeType reports. Page and event names are decrypted at call time. Every
 * callback first defers to PatchProxy under its own index, from 204 to 210.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeStatusListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

public class NoticeTrackingListener implements NoticeStatusListener {
    // Hotfix hook: when a patch is installed, PatchProxy runs it instead of the method body.
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;

    public NoticeTrackingListener(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void onConfirmClick(NoticeConfig noticeConfig, boolean isLogin) {
        // The boolean travels to PatchProxy boxed as a Byte of 1 or 0, while the Class array still
        // declares boolean.
        if (PatchProxy.proxy(new Object[]{noticeConfig, new Byte(isLogin ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 204, new Class[]{NoticeConfig.class, boolean.class}, void.class).isSupported) {
            return;
        }
        OneTrackEventBean oneTrackEventBean;
        // isLogin only chooses which page and event name pair the click is filed under; the notice
        // id is the page id either way.
        if (isLogin) {
            oneTrackEventBean = new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 134)).
                            curpageId(noticeConfig.getNoticeId())
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 38))
                    .build();
        } else {
            oneTrackEventBean = new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 129)).
                            curpageId(noticeConfig.getNoticeId())
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 224))
                    .build();
        }
        DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
        // Maps the notice type to a count: type 0 gives 201, 1 gives 211 and 2 gives 221. Together
        // with show at 2x0 and cancel at 2x2, the middle digit follows the type and the last digit
        // the action. A negative type sends no count, and any other type of 0 or above sends num
        // -1.
        int type = DialogUtils.getNoticeType(noticeConfig);
        int num = -1;
        if (type > -1) {
            if (type == 0) {
                num = 201;
            } else if (type == 2) {
                num = 221;
            } else if (type == 1) {
                num = 211;
            }
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                    .num(num)
                    .step(noticeConfig.getNoticeId())
                    .build();
            // The notice id doubles as the count's step value.
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        }
    }

    @Override
    public void onCancelClick(NoticeConfig noticeConfig, boolean isLogin) {
        if (PatchProxy.proxy(new Object[]{noticeConfig, new Byte(isLogin ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 207, new Class[]{NoticeConfig.class, boolean.class}, void.class).isSupported) {
            return;
        }
        OneTrackEventBean oneTrackEventBean;
        // Same split as onConfirmClick, with its own page and event names for the login and
        // non-login cases.
        if (isLogin) {
            oneTrackEventBean = new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 210))
                    .curpageId(noticeConfig.getNoticeId())
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 163))
                    .build();
        } else {
            oneTrackEventBean = new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 119))
                    .curpageId(noticeConfig.getNoticeId())
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 240))
                    .build();
        }
        DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
        // Cancel uses the same type mapping with last digit 2: type 0 gives 202, 1 gives 212 and 2
        // gives 222. For example, cancelling a type 2 notice reports 222 with the notice id as
        // step.
        int type = DialogUtils.getNoticeType(noticeConfig);
        int num = -1;
        if (type > -1) {
            if (type == 0) {
                num = 202;
            } else if (type == 2) {
                num = 222;
            } else if (type == 1) {
                num = 212;
            }
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                    .num(num)
                    .step(noticeConfig.getNoticeId())
                    .build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        }
    }

    @Override
    public void onNoticeClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 206,
                new Class[]{NoticeConfig.class}, void.class).isSupported) {
            return;
        }
        // Notice clicks carry no login flag, so one page and event name pair serves all of them.
        OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 178))
                .curpageId(noticeConfig.getNoticeId())
                .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 200))
                .build();
        DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
        // Unlike confirm and cancel, the count is always 2020 whatever the type, and it is sent
        // only when the type is 0 or more.
        if (DialogUtils.getNoticeType(noticeConfig) > -1) {
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                    .num(2020)
                    .step(noticeConfig.getNoticeId())
                    .build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        }
    }

    @Override
    public void onContentClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 208,
                new Class[]{NoticeConfig.class}, void.class).isSupported) {
            return;
        }
        // Content, image and close clicks record only a click with a page name and the notice id,
        // with no event name and no count.
        OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 88))
                .curpageId(noticeConfig.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
    }

    @Override
    public void onImageClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 209,
                new Class[]{NoticeConfig.class}, void.class).isSupported) {
            return;
        }
        OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 196))
                .curpageId(noticeConfig.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
    }

    @Override
    public void onCloseClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 210,
                new Class[]{NoticeConfig.class}, void.class).isSupported) {
            return;
        }
        OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 3))
                .curpageId(noticeConfig.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
    }

    @Override
    public void onNoticeShow(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 205,
                new Class[]{NoticeConfig.class}, void.class).isSupported) {
            return;
        }
        int num = -1;
        int type = DialogUtils.getNoticeType(noticeConfig);
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 133) +
                noticeConfig);
        // startEvent runs before the type check, so it is called even when nothing is tracked
        // below.
        ReportData.startEvent();
        String eventName = null;
        // Type 0 reports 200, 1 reports 210 and 2 reports 220, each with its own event name; any
        // other value leaves eventName null and num at -1.
        switch (type) {
            case 0:
                eventName = Base64DecryptUtils.decrypt(new byte[]{}, 2);
                num = 200;
                break;
            case 1:
                eventName = HexDecryptUtils.decrypt(new byte[]{}, 126);
                num = 210;
                break;
            case 2:
                eventName = HexDecryptUtils.decrypt(new byte[]{}, 131);
                num = 220;
                break;
        }
        // A negative type sends neither the show click nor the count, so onNoticeShow then only
        // logs and calls startEvent.
        if (type > -1) {
            OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 203))
                    .curpageId(noticeConfig.getNoticeId())
                    .curpageEventName(eventName)
                    .build();
            // Every type is filed under one page name, and the type's event name tells the
            // variants apart.
            DataCollectFactory.getInstance().trackClick(oneTrackEventBean);

            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                    .num(num)
                    .step(noticeConfig.getNoticeId())
                    .build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        }
    }

}
