/*
 * Keeps analytics events in a local SQLite table so they can be read back in batches and removed
 * once handled. doInsert encrypts each event's extras with a key derived from Codec.getKey before
 * storing the row, and runs under a lock on the database helper. queryRecords decrypts rows in
 * query order and packs them into an EventBatch until about 300K characters are collected.
 * deleteByIds removes handled rows and sets OneTrackControl's paused flag from the remaining
 * count; a successful insert clears that flag. One instance is created lazily through init or
 * getInstance, and creating it posts a cleanup task.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.OneTrackControl;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.config2.SymmetricCrypto;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventPayload;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCache {
    private static final String TAG;
    private static final String COLUMN_CONTENT;
    private static final boolean DEBUG = false;
    private static final int MAX_RECORDS = 300;
    /**
     * 200 * 1024 = 204800 bytes; doInsert drops any event whose encrypted extras exceed this
     * instead of storing them.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;
    /**
     * 300 * 1024 = 307200; queryRecords stops reading once the summed length of the decrypted
     * strings reaches this.
     */
    private static final int MAX_TOTAL_SIZE = 300 * 1024;
    private static final int RETENTION_DAYS = 7;
    /**
     * Assigned only inside init while holding the class lock.
     */
    private static EventCache instance;
    private DatabaseHelper dbHelper;
    private static BroadcastReceiver receiver = new IntentReceiver();

    /**
     * Reachable only through init; it builds the helper from AppContext's context and then queues
     * the cleanup task on TaskRunner.
     */
    private EventCache() {
        Context context = AppContext.getContext();
        this.dbHelper = new DatabaseHelper(context);
        scheduleCleanup();
    }

    /**
     * Gives outside callers the same helper object that doInsert and deleteByIds synchronize on,
     * so writes made through it can share that lock.
     */
    public static DatabaseHelper getDbHelper(EventCache cache) {
        return cache.dbHelper;
    }

    /**
     * Registers the shared static receiver for two actions on the given context.
     */
    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 217));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 46));
        context.registerReceiver(receiver, filter);
    }

    /**
     * Deletes every row, since the where clause is null; any exception is printed and swallowed.
     * queryRecords calls it when a stored blob is too large to read.
     */
    private void clearTable() {
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.delete(HexDecryptUtils.decrypt(new byte[]{}, 160), null, null);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 154));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows with DatabaseUtils.queryNumEntries on the readable database; it takes no lock,
     * so a concurrent write can change the result.
     */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(this.dbHelper.getReadableDatabase(), Base64DecryptUtils.decrypt(new byte[]{}, 56));
    }

    /**
     * Static bridge to the private doInsert; the insert runs on the caller's thread.
     */
    public static void insertEvent(EventCache cache, EventPayload event) {
        cache.doInsert(event);
    }

    /**
     * Lazily creates the instance through init with the application context, so the first call
     * also registers the receiver.
     */
    public static EventCache getInstance() {
        if (instance == null) {
            init(AppContext.getApplicationContext());
        }
        return instance;
    }

    private void doInsert(EventPayload event) {
        synchronized (this.dbHelper) {
            // An invalid event is logged with its session id and nothing is written.
            if (!event.isValid()) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 244) + event.getSessionId());
                return;
            }
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 48), event.getAppId());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), event.getAppKey());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), event.getSessionId());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), event.getEventType());
            // The stored timestamp is the insert time, not a time carried by the event.
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), System.currentTimeMillis());
            byte[] dataEncrypted = encrypt(event.getExtras().toString());
            // A null result from encrypt is treated like an oversized one: logged and skipped
            // without inserting.
            if (dataEncrypted == null || dataEncrypted.length > MAX_BLOB_SIZE) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 36));
                return;
            }
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 162), dataEncrypted);
            // SQLiteDatabase.insert returns -1 on failure, so the follow-up below runs only when a
            // row was actually written.
            long ret = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 76), null, values);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 191) + ret);
            if (ret != -1) {
                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 200) + getCount());
                }
                long timeMillis = System.currentTimeMillis();
                // Only when the session id equals one fixed value is the AppInfo timestamp
                // refreshed.
                if (HexDecryptUtils.decrypt(new byte[]{}, 187).equals(event.getSessionId())) {
                    AppInfo.updateTimestamp(timeMillis);
                }
                OneTrackControl.setPaused(false);
            }
        }
    }

    /**
     * Double-checked creation under the class lock; registerReceiver runs after the check on every
     * call, even when the instance already exists.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * Posts the insert to TaskRunner; synchronization here covers only the posting, not the
     * database write.
     */
    public synchronized void enqueueInsert(EventPayload event) {
        TaskRunner.post(new EventUploadTask(this, event));
    }

    // Returns null when nothing was read or the first record's priority exceeds maxPriority.
    public EventBatch queryRecords(int maxPriority) {
        // Rows with null extras or extras that fail to decrypt are skipped. Only the first
        // readable row's priority is checked against maxPriority. For example, rows of 120000,
        // 120000 and 100000 characters give totals of 120000, 240000 and 340000; the third row is
        // added before the break, so the batch holds three records.
        Cursor cursor = null;
        JSONArray records = new JSONArray();
        ArrayList<Long> ids = new ArrayList<>();
        int totalSize = 0;
        boolean first = true;
        boolean hasMore = false;
        int count = 0;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 234), null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 165));
            int idIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 45));
            int dataIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 164));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 3));
            cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 247));
            int priorityIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 72));
            int extrasIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 60));
            int timestampIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 27));
            while (cursor.moveToNext()) {
                int priority;
                long id = cursor.getLong(idIndex);
                cursor.getLong(timestampIndex);
                cursor.getString(dataIndex);
                byte[] extras = cursor.getBlob(extrasIndex);
                String dataMsg = null;
                if (extras != null) {
                    dataMsg = decrypt(extras);
                }
                if (dataMsg == null) {
                    continue;
                }
                // A first row above maxPriority ends the whole query with null; later rows'
                // priorities are not checked inside the loop.
                if (first) {
                    priority = cursor.getInt(priorityIndex);
                    if (priority > maxPriority) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 43) + maxPriority + Base64DecryptUtils.decrypt(new byte[]{}, 241) + priority);
                        return null;
                    }
                    first = false;
                }
                // The JSONObject constructor throws on malformed text, which is outside the inner
                // try; the outer catch logs it, and the method returns null for the whole batch.
                JSONObject data = new JSONObject(dataMsg);
                try {
                    records.put(data);
                    ids.add(id);
                    ++count;
                } catch (Exception e) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 165), e);
                }
                // The length is in characters of the decrypted text, and it is counted even when
                // the put above failed.
                totalSize += dataMsg.length();
                if (totalSize >= MAX_TOTAL_SIZE) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 65) + totalSize);
                    break;
                }
            }
            if (ids.size() > 0) {
                // If the loop ran out of rows, hasMore is set. After a size break the cursor still
                // sits on the last added row, so hasMore follows that row's priority against
                // maxPriority.
                if (cursor.isAfterLast()) {
                    hasMore = true;
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 4));
                } else {
                    int priority2 = cursor.getInt(priorityIndex);
                    if (priority2 > maxPriority) {
                        hasMore = true;
                    }
                }
                return new EventBatch(records, count, ids, hasMore);
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 72), e);
            this.clearTable();
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 123), "", e);
        } finally {
            // Runs on every exit, including the early null return, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }

        }

        return null;
    }

    /**
     * Queues an ExpiredDataCleaner bound to this instance on TaskRunner.
     */
    public void scheduleCleanup() {
        TaskRunner.post(new ExpiredDataCleaner(this));
    }

    public int deleteByIds(ArrayList<Long> eventIds) {
        synchronized (this.dbHelper) {
            // A null or empty list returns 0 without opening the database.
            if (eventIds != null && eventIds.size() != 0) {
                try {
                    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                    // The initial capacity is only an estimate: 3 ids with a first id of 1234 give
                    // 3 * (4 + 1) + 16 = 31 characters, and the builder grows if later ids are
                    // longer.
                    StringBuilder whereClause = new StringBuilder((eventIds.size() * (Long.toString(eventIds.get(0)).length() + 1)) + 16);
                    // The ids are concatenated directly into the where clause between a fixed
                    // prefix and suffix, so no bind arguments are passed to delete.
                    whereClause.append(HexDecryptUtils.decrypt(new byte[]{}, 237)).append(Base64DecryptUtils.decrypt(new byte[]{}, 169)).append(eventIds.get(0));
                    int size = eventIds.size();

                    for (int i = 1; i < size; i++) {
                        whereClause.append(HexDecryptUtils.decrypt(new byte[]{}, 207)).append(eventIds.get(i));
                    }

                    whereClause.append(Base64DecryptUtils.decrypt(new byte[]{}, 204));
                    int deleted = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 229), whereClause.toString(), null);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 126) + deleted);
                    // The count goes through getInstance rather than this object; an empty table
                    // sets paused to true, and any remaining rows set it to false.
                    long count = getInstance().getCount();
                    OneTrackControl.setPaused(count == 0L);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 193) + count);
                    return deleted;
                } catch (Exception e) {
                    // Any failure while building or running the delete is logged and reported as 0
                    // deleted rows.
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 131) + e);
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * The key is the digest string of Codec.getKey(); both it and the value are turned into bytes
     * with the platform default charset, and a null value throws.
     */
    public static byte[] encrypt(String value) {
        String key = DigestUtils.digest(Codec.getKey(), true);
        return SymmetricCrypto.encrypt(value.getBytes(), key.getBytes());
    }

    public static String decrypt(byte[] encryptedValue) {
        // Derives the same key as encrypt, so rows written by encrypt can be read back here; a
        // null result from decryptBytes is passed on as null, and queryRecords skips such rows.
        byte[] decryptedValue = SymmetricCrypto.decryptBytes(encryptedValue, DigestUtils.digest(Codec.getKey(), true).getBytes());
        return decryptedValue == null ? null : new String(decryptedValue);
    }

    static {
        TAG = Base64DecryptUtils.decrypt(new byte[]{}, 114);
        COLUMN_CONTENT = HexDecryptUtils.decrypt(new byte[]{}, 164);
    }

    /**
     * Opens the event database at version 1. onCreate runs a single stored create statement when
     * the file is first made. onUpgrade is empty, so raising DATABASE_VERSION would not change an
     * existing schema.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_ID = null;
        public static final String COLUMN_EVENT = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_CHANNEL = null;
        public static final String COLUMN_CHECKSUM = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_TYPE = null;
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;

        public DatabaseHelper(Context context) {
            // The database file name is a fixed decrypted string, and the null argument selects
            // the default cursor factory.
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 197), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String createTableQuery = Base64DecryptUtils.decrypt(new byte[]{}, 61);
            db.execSQL(createTableQuery);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        }
    }
}
