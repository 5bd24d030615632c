/*
 * Builds an event payload from a package, key, session and JSON string, stamping the current time
 * and reading the event type from EventConfigStore with a default of 1.
 */
package com.xiaomi.onetrack.event;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.EventConfigStore;
import com.xiaomi.onetrack.event2.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

public class ReportEvent extends EventPayload {
    private static final String TAG = null;

    public ReportEvent(String pkg, String ext, String session, String data) {
        // All setters share one try, so invalid JSON in data leaves extras and event type unset
        // while the earlier fields are already set; the error is only logged.
        try {
            setAppId(pkg);
            setSessionId(session);
            setAppKey(ext);
            setExtraTime(System.currentTimeMillis());
            setExtras(new JSONObject(data));
            setEventType(EventConfigStore.getInstance().getInt(pkg, session, HexDecryptUtils.decrypt(new byte[]{}, 55), 1));
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 45) + e.toString());
        }
    }
}
