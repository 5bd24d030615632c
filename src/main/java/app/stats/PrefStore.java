/*
 * Reads counters and flags from PrefsStore under keys built from a fixed prefix plus the given
 * name. It also forwards event tracking, the event name list and the report listener to
 * EventTracker. It holds no state besides its lazily created instance.
 */
package app.stats;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.PrefsStore;

public class PrefStore {
    public static PrefStore instance;

    public interface ReportListener {
        void onReport(String eventName, HashMap<String, String> params);
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static PrefStore getInstance() {
        if (instance == null) {
            instance = new PrefStore();
        }
        return instance;
    }

    public int readCount(String adName) {
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 176) + adName, 0);
    }

    public int readInt(String eventName) {
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 26) + eventName, 0);
    }

    public void trackEvent(String eventName, HashMap<String, String> params) {
        EventTracker.getInstance().trackEvent(eventName, params);
    }

    public long readLong(String key) {
        // Defaults to -1, unlike the int and boolean readers, so an absent key reads differently
        // from a stored zero.
        return PrefsStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 240) + key, -1);
    }

    public void setEventNames(ArrayList<String> eventNames) {
        EventTracker.getInstance().setEventNames(eventNames);
    }

    public void setListener(ReportListener listener) {
        EventTracker.getInstance().setListener(listener);
    }

    public boolean readBoolean(String eventName) {
        return PrefsStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 120) + eventName, false);
    }
}
