/*
 * Reads an array of objects from a JSON payload and, for each named table whose configured count
 * exceeds the count EventConfigStore holds, schedules a randomly delayed message on
 * ConfigManager's handler. The message carries the table name as its object.
 * ConfigManager.getSendingMap marks a table as pending once scheduled, and
 * ConfigManager.shouldFetch must also agree, so a table is scheduled at most once while its flag
 * stays true.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigItemTask implements Runnable {

    public final JSONObject json;

    public ConfigItemTask(JSONObject json) {
        this.json = json;
    }

    @Override
    public void run() {
        Logger2.debug(
                Base64DecryptUtils.decrypt(new byte[] {}, 7),
                Base64DecryptUtils.decrypt(new byte[] {}, 40));
        // A missing or non-array field gives null, and the task then does nothing.
        JSONArray itemArray = json.optJSONArray(Base64DecryptUtils.decrypt(new byte[] {}, 24));
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject object = itemArray.optJSONObject(i);
                // A null element becomes an empty name, which the emptiness check below skips.
                String tableName = object == null ? "" : object.optString(HexDecryptUtils.decrypt(new byte[] {}, 93));
                Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 190),
                        HexDecryptUtils.decrypt(new byte[] {}, 24) +
                                tableName);
                if (!TextUtils.isEmpty(tableName)) {
                    // object is non-null here because an empty name was already skipped; an absent
                    // key gives 0, which fails the positive-count test.
                    int maxEntryCount = object == null ? 0 : object.optInt(HexDecryptUtils.decrypt(new byte[] {}, 86));
                    int storedCount = EventConfigStore.getInstance().getIntValue(tableName);
                    boolean overNetState = ConfigManager.shouldFetch(tableName);
                    // containsKey comes first so an absent key counts as not requesting instead of
                    // reaching the cast.
                    boolean isRequesting = ConfigManager.getSendingMap().containsKey(tableName) &&
                            (Boolean) ConfigManager.getSendingMap().get(tableName);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 4),
                            HexDecryptUtils.decrypt(new byte[] {}, 220) +
                                    storedCount + HexDecryptUtils.decrypt(new byte[] {}, 113) +
                                    maxEntryCount + Base64DecryptUtils.decrypt(new byte[] {}, 154) +
                                    overNetState + Base64DecryptUtils.decrypt(new byte[] {}, 52) +
                                    isRequesting);
                    // Example: configured 10, stored 4, shouldFetch true, no pending flag, so a
                    // message is scheduled; with stored 10 it is skipped.
                    if (maxEntryCount > 0 && maxEntryCount > storedCount && overNetState && !isRequesting) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = tableName;
                        // Math.random is in [0, 1), so the delay runs from 0 to just under
                        // 1,800,000 ms (30 minutes), spreading requests out.
                        long delayMs = (long) (Math.random() * 1800000);
                        Logger2.debug(
                                Base64DecryptUtils.decrypt(new byte[] {}, 124),
                                Base64DecryptUtils.decrypt(new byte[] {}, 165) + delayMs
                                        + HexDecryptUtils.decrypt(new byte[] {}, 171));
                        ConfigManager.getHandler().sendMessageDelayed(msg, delayMs);
                        // The flag is set right after scheduling, so a later run before the
                        // message is handled sees isRequesting true and schedules nothing more.
                        ConfigManager.getSendingMap().put(tableName, true);
                    }
                }
            }
        }
    }
}
