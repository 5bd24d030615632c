/*
 * Counts one kind of event in PrefsStore and passes it on to a listener. trackEvent acts only for
 * one fixed action with a non-null map. It then bumps a per-name counter, bumps a second counter
 * when the map's value qualifies, and reports to the listener if the action is in the configured
 * name list. Both setters ignore null input, so the list and the listener must be set before any
 * report is sent.
 */
package app.stats;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.Logger2;
import app.util.PrefsStore;

public class EventTracker {
    /**
     * Stays null until setEventNames receives a non-empty list. While it is null, no report is
     * sent.
     */
    public ArrayList<String> eventNames;
    /**
     * Set only with a non-null listener, so passing null later keeps the earlier listener.
     */
    public PrefStore.ReportListener listener;
    public static EventTracker instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    // Increments the stored counter for the event only when its value is set and not the excluded one.
    public final void updateResultCount(HashMap<String, String> hashMap) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[0], 55), HexDecryptUtils.decrypt(new byte[0], 239) + hashMap);
        // If the key is absent, name is null and is joined into the preference key as the text
        // "null".
        String name = hashMap.get(HexDecryptUtils.decrypt(new byte[0], 113));
        String value = hashMap.get(HexDecryptUtils.decrypt(new byte[0], 209));
        // Skips when value is missing or empty, or when it equals the one excluded value.
        if (!(TextUtils.isEmpty(value) || Base64DecryptUtils.decrypt(new byte[0], 180).equals(value))) {
            // A missing counter reads as 0, so the first qualifying event stores 1. A stored 4
            // becomes 5.
            int count = PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[0], 24) + name, 0) + 1;
            PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[0], 57) + name, count);
        }
    }

    public void setListener(PrefStore.ReportListener eventListener) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[0], 254), HexDecryptUtils.decrypt(new byte[0], 140) + eventListener);
        if (eventListener != null) {
            this.listener = eventListener;
        }
    }

    public void trackEvent(String action, HashMap<String, String> hashMap) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[0], 47), Base64DecryptUtils.decrypt(new byte[0], 3) + action + HexDecryptUtils.decrypt(new byte[0], 185) + hashMap);
        // Comparing the fixed action first means a null action fails equals, and nothing else
        // runs.
        if (Base64DecryptUtils.decrypt(new byte[0], 46).equals(action) && hashMap != null) {
            // The plain counter is updated before the result counter, and both are updated before
            // any report.
            updateEventCount(hashMap);
            updateResultCount(hashMap);
            // A report needs all three conditions: the list is set, the action is in it, and a
            // listener is set.
            if (this.eventNames != null && this.eventNames.contains(action) && this.listener != null) {
                this.listener.onReport(action, hashMap);
            }
        }
    }

    // Increments the stored counter for the event's key.
    public final void updateEventCount(HashMap<String, String> hashMap) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[0], 157), HexDecryptUtils.decrypt(new byte[0], 172) + hashMap);
        String name = hashMap.get(Base64DecryptUtils.decrypt(new byte[0], 83));
        // Same default of 0 here: a missing counter becomes 1, and an existing 2 becomes 3.
        int count = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[0], 88) + name, 0) + 1;
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[0], 16) + name, count);
    }

    public void setEventNames(ArrayList<String> arrayList) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[0], 135), Base64DecryptUtils.decrypt(new byte[0], 248) + arrayList);
        // A null or empty list is ignored, so earlier names stay in force. The caller's list is
        // kept by reference, so the caller's later changes show here.
        if (arrayList != null && arrayList.size() > 0) {
            this.eventNames = arrayList;
        }
    }
}
