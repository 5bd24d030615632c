// Stand-in for the game center's fault-notice server (not part of this project). It answers the fault notice it was
// given for the app id (setFault), or nothing.
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageRequest_GetFaultNotice {
    private static final Map<String, FaultInfo> faults = new ConcurrentHashMap<>();
    private final MiAppEntry entry;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry entry) {
        this.entry = entry;
    }

    public static void setFault(String appId, FaultInfo fault) {
        if (fault == null) {
            faults.remove(appId);
        } else {
            faults.put(appId, fault);
        }
    }

    public FaultInfo request() {
        return entry.getAppId() == null ? null : faults.get(entry.getAppId());
    }
}
