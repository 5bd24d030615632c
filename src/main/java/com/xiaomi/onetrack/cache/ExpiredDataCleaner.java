/*
 * Runnable that removes old rows from the EventCache database and then updates the paused state.
 * It holds the monitor of the cache's database helper for the whole run, so it cannot interleave
 * with other code synchronized on that helper. It queries with a cut-off of midnight seven days
 * ago as the selection argument and deletes only when that query returns rows.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.OneTrackControl;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class ExpiredDataCleaner implements Runnable {

    public final EventCache cache;

    public ExpiredDataCleaner(EventCache eventCache) {
        this.cache = eventCache;
    }

    @Override
    public void run() {
        synchronized (EventCache.getDbHelper(this.cache)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventCache.getDbHelper(this.cache).getWritableDatabase();
                // Cut-off: midnight seven days ago
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                // Calendar fields 6, 11, 12 and 13 are DAY_OF_YEAR, HOUR_OF_DAY, MINUTE and
                // SECOND. A run at 15:42:10 on day 20 gives day 13 at 00:00:00. Calendar is
                // lenient by default, so going below day 1 rolls back into the previous year.
                instance.set(6, instance.get(6) - 7);
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                long timeInMillis = instance.getTimeInMillis();
                String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 114);
                String[] strArr = new String[0];
                String[] strArr2 = {Long.toString(timeInMillis)};
                cursor = writableDatabase.query(Base64DecryptUtils.decrypt(new byte[]{}, 176), strArr, decrypt, strArr2, null, null, HexDecryptUtils.decrypt(new byte[]{}, 89));
                // The delete reuses the query's selection and argument, so both target the same
                // rows, and the debug line carries the number of rows deleted.
                if (cursor.getCount() != 0) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 231) + writableDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 233), decrypt, strArr2));
                }
                // The count comes from the EventCache singleton, not from this.cache.
                long count = EventCache.getInstance().getCount();
                // Paused becomes true only when the cache is empty, and any remaining row sets it
                // back to false.
                OneTrackControl.setPaused(count == 0);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 27) + count);
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 249) + e.toString());
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }
}
