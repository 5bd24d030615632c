package app.ads.nativead;

import android.app.Application;

import java.util.HashMap;
import java.util.UUID;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

/**
 * The native-ad registry: the results of ad requests by ad key, for this run's session.
 */
public class VelmeTro {

    private static final VelmeTro instance = new VelmeTro();

    public final HashMap<String, AdResultType> results = new HashMap<>();
    public final String sessionId = UUID.randomUUID().toString();

    public static VelmeTro getInstance() {
        return instance;
    }

    public static VelmeTro getAdContext() {
        return instance;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }

    public String getSessionId() {
        return sessionId;
    }

    public AdResultType findResult(String adKey) {
        return results.get(adKey);
    }

    public AdResultType getResult(AdInfo adInfo) {
        return findResult(adInfo.getKey());
    }
}
