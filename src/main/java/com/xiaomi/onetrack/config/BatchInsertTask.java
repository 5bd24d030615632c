/*
 * Runnable that passes a list of config entries to EventConfigStore.saveEntriesOf for the given
 * store, after logging the list when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class BatchInsertTask implements Runnable {

    public final EventConfigStore helper;
    public final ArrayList items;

    public BatchInsertTask(EventConfigStore helper, ArrayList entries) {
        this.helper = helper;
        this.items = entries;
    }

    @Override
    public void run() {
        // The flag check keeps the concatenation of the whole list from running when debug logging
        // is off.
        if (Logger2.debugEnabled) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 185),
                    HexDecryptUtils.decrypt(new byte[] {}, 79) +
                            items);
        }
        EventConfigStore.saveEntriesOf(helper, items);
    }
}
