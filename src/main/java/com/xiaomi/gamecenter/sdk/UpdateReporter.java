/*
 * Turns update lifecycle callbacks into numbered reports of type UPDATE through ReporterUtils, and
 * passes debug messages to the SDK Logger. The stages init, load, parse, verify, download and
 * install each take three consecutive codes between 8100 and 8117. A start event uses the first
 * code, and a result event uses the next code on success or the one after it on failure. The
 * message argument of result events is not sent. Every method first lets PatchProxy take over the
 * call.
 */
package com.xiaomi.gamecenter.sdk;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.UpdateEventListener;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

public class UpdateReporter implements UpdateEventListener {
    /**
     * PatchProxy checks this on each call; when it takes a method over, no report is sent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void reportInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 8100 is the base of the init stage; its result codes are 8101 and 8102.
        ReporterUtils.getInstance().report(ReportType.UPDATE, 8100);
    }

    @Override
    public void logDebug(String tag, String message) {
        if (PatchProxy.proxy(new Object[] { tag, message }, this, changeQuickRedirect, false,
                225, new Class[] { String.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        // Tag and message go to Logger.d unchanged.
        Logger.d(tag, message);

    }

    @Override
    public void reportInitResult(boolean result, String message) {
        // For the PatchProxy argument array the boolean is boxed as a Byte, 1 for true and 0 for
        // false, while the declared parameter type stays boolean.class.
        if (PatchProxy.proxy(new Object[] { Byte.valueOf(result ? (byte) 1 : (byte) 0), message }, this, changeQuickRedirect, false,
                227, new Class[] { boolean.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        // Success maps to 8101 and failure to 8102; the message is dropped.
        ReporterUtils.getInstance().report(ReportType.UPDATE, result ? 8101 : 8102);
    }

    @Override
    public void reportLoadStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Load start; reportLoadResult follows with 8104 or 8105.
        ReporterUtils.getInstance().report(ReportType.UPDATE, 8103);
    }

    @Override
    public void reportLoadResult(boolean result, String message) {
        if (PatchProxy.proxy(new Object[] { Byte.valueOf(result ? (byte) 1 : (byte) 0), message }, this, changeQuickRedirect, false,
                229, new Class[] { boolean.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        // A failed load gives 8103 + 2 = 8105, a successful one 8103 + 1 = 8104.
        ReporterUtils.getInstance().report(ReportType.UPDATE, result ? 8104 : 8105);
    }

    @Override
    public void reportParseStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parse stage begins at 8106.
        ReporterUtils.getInstance().report(ReportType.UPDATE, 8106);
    }

    @Override
    public void reportParseResult(boolean result, String message) {
        if (PatchProxy.proxy(new Object[] { Byte.valueOf(result ? (byte) 1 : (byte) 0), message }, this, changeQuickRedirect, false,
                231, new Class[] { boolean.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        // Parse success gives 8107 and failure gives 8108.
        ReporterUtils.getInstance().report(ReportType.UPDATE, result ? 8107 : 8108);
    }

    @Override
    public void reportVerifyStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The verify stage begins at 8109; its results are 8110 and 8111.
        ReporterUtils.getInstance().report(ReportType.UPDATE, 8109);
    }

    @Override
    public void reportVerifyResult(boolean result, String message) {
        if (PatchProxy.proxy(new Object[] { Byte.valueOf(result ? (byte) 1 : (byte) 0), message }, this, changeQuickRedirect, false,
                233, new Class[] { boolean.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        ReporterUtils.getInstance().report(ReportType.UPDATE, result ? 8110 : 8111);
    }

    @Override
    public void reportDownloadStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Download stage: 8112 at start, then 8113 on success or 8114 on failure.
        ReporterUtils.getInstance().report(ReportType.UPDATE, 8112);
    }

    @Override
    public void reportDownloadResult(boolean result, String message) {
        if (PatchProxy.proxy(new Object[] { Byte.valueOf(result ? (byte) 1 : (byte) 0), message }, this, changeQuickRedirect, false,
                235, new Class[] { boolean.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        ReporterUtils.getInstance().report(ReportType.UPDATE, result ? 8113 : 8114);
    }

    @Override
    public void reportInstallStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Install is the last stage: 8115 at start, then 8116 on success or 8117 on failure.
        ReporterUtils.getInstance().report(ReportType.UPDATE, 8115);
    }

    @Override
    public void reportInstallResult(boolean result, String message) {
        if (PatchProxy.proxy(new Object[] { Byte.valueOf(result ? (byte) 1 : (byte) 0), message }, this, changeQuickRedirect, false,
                237, new Class[] { boolean.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        ReporterUtils.getInstance().report(ReportType.UPDATE, result ? 8116 : 8117);
    }
}
