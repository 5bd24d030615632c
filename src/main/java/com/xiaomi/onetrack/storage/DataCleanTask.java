/*
 * Deletes stored event rows older than a cut-off of midnight seven days before now, run as a
 * Runnable. It holds the lock on the helper from EventStore.getHelper for the whole run, so it
 * cannot overlap other code synchronizing on that helper. It queries first to learn whether any
 * row matches and deletes only then. Afterwards it logs the remaining count when debug logging is
 * on.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class DataCleanTask implements Runnable {
    public final EventStore dbHelper;

    public DataCleanTask(EventStore dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (EventStore.getHelper(this.dbHelper)) {
            Cursor cursor = null;
            try {
                try {
                    SQLiteDatabase wDB = EventStore.getHelper(this.dbHelper).getWritableDatabase();
                    // cut-off: midnight seven days ago
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // Calendar field 6 is DAY_OF_YEAR, so subtracting 7 moves back a week and
                    // rolls into the prior year when needed. Fields 11, 12 and 13 are HOUR_OF_DAY,
                    // MINUTE and SECOND; milliseconds are left as they were. A run at 15:30 on day
                    // 100 gives a cut-off at 00:00 on day 93.
                    calendar.set(6, calendar.get(6) - 7);
                    calendar.set(11, 0);
                    calendar.set(12, 0);
                    calendar.set(13, 0);
                    long timestamp = calendar.getTimeInMillis();
                    String selection = Base64DecryptUtils.decrypt(new byte[]{}, 152);
                    // The same selection and argument serve both the query and the delete, so the
                    // count check and the delete agree on which rows match.
                    String[] selectionArgs = {Long.toString(timestamp)};
                    cursor = wDB.query(HexDecryptUtils.decrypt(new byte[]{}, 11), new String[0], selection, selectionArgs, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 64));
                    // An empty result skips both the delete and its log line.
                    if (cursor.getCount() != 0) {
                        int num = wDB.delete(HexDecryptUtils.decrypt(new byte[]{}, 190), selection, selectionArgs);
                        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 96) + num);
                    }
                    if (Logger2.debugEnabled) {
                        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 25) + this.dbHelper.count());
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 117) + e);
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Throwable throwable) {
                // Anything not caught above, such as an Error, still closes the cursor before it
                // propagates, and leaving the synchronized block releases the lock.
                if (cursor != null) {
                    cursor.close();
                }
                throw throwable;
            }
        }
    }
}
