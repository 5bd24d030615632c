/*
 * Keeps tracked events in a SQLite database behind a lazily created singleton and hands them out
 * in batches of at most 100 rows for sending. Creating the store opens the helper and posts a
 * cleanup task to the background executor. Events are written by insertEvent, either directly
 * through the static insert or later through the runnable that insertAsync posts. loadEvents keeps
 * only rows that isExpired reports as due, and deleteByIds or deleteBatch remove rows by id. Most
 * methods that touch the database lock on the shared helper, so work from the executor and from
 * callers runs one at a time.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.OneTrackControl;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventPayload;
import com.xiaomi.onetrack.model.EventItem;
import com.xiaomi.onetrack.scheduler.EventBatch;
import com.xiaomi.onetrack.thread.BackgroundExecutor;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

/**
 * This class is the sqlite database to store all the events.
 */
public class EventStore {

    private static final String TAG = null;

    private static final String PARAM_NAME = null;

    private static final int MAX_DB_SIZE = 200 * 1024;
    //100条
    private static final int MAX_QUERY_COUNT = 100;
    private static final int EXPIRE_SECONDS = 7;
    /**
     * Retry flags at or above this value are never loaded by loadEvents, and trimExpired passes it
     * as the argument of its selection.
     */
    private static final int MAX_RETRY_LEVEL = 4;
    private static final int MAX_CACHE_COUNT = 300;

    /**
     * Set once by init under the class lock and never reset, so every caller shares one helper and
     * one lock.
     */
    private static EventStore gInstance = null;

    /**
     * Schema version 1: onCreate runs a single schema statement, and onUpgrade is empty, so
     * raising the version would leave existing tables unchanged.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String TABLE_NAME = null;
        public static final String TABLE_EVENTS = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_FLAG = null;
        private static final int DATABASE_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 209), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 43));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Creates the store on first use with the application context; the constructor reads
     * AppContext itself, so the context passed to init is not used.
     */
    public static EventStore getInstance() {
        if (gInstance == null) {
            init(AppContext.getContext());
        }
        return gInstance;
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two racing threads from both constructing.
     */
    public static void init(Context context) {
        if (gInstance == null) {
            synchronized (EventStore.class) {
                if (gInstance == null) {
                    gInstance = new EventStore();
                }
            }
        }
    }

    /**
     * Runs insertEvent on the caller's thread, skipping the background executor, and returns the
     * new row id or -1.
     */
    public static long insert(EventStore store, EventItem item) {
        return store.insertEvent(item);
    }

    /**
     * Code that synchronizes on the returned helper shares the monitor used by loadEvents, the
     * insert path and the delete methods.
     */
    public static DatabaseHelper getHelper(EventStore store) {
        return store.helper;
    }

    private final DatabaseHelper helper;

    /**
     * postInit runs on every construction, so the cleanup task is queued as soon as the first
     * getInstance or init creates the store.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        helper = new DatabaseHelper(context);
        postInit();
    }

    /**
     * Clears the whole table and only logs failures; loadEvents calls it when a row is too large
     * for the cursor window, so one oversized row cannot make every later load fail.
     */
    private void deleteAll() {
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            database.delete(HexDecryptUtils.decrypt(new byte[]{}, 100), null, null);
            Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 216));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns up to 100 due rows as an EventBatch, or null if the query or reading fails. The
     * batch carries the row count, the items and a flag telling whether the scan reached the end
     * of the table.
     */
    public EventBatch loadEvents() {
        synchronized (helper) {
            long current = System.currentTimeMillis();
            Cursor cursor = null;
            ArrayList<EventItem> eventIdList = null;
            try {
                SQLiteDatabase database = helper.getReadableDatabase();
                cursor = database.query(Base64DecryptUtils.decrypt(new byte[]{}, 148), null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 107));
                int index_id = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 23));
                int index_appId = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 72));
                int index_appKey = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 180));
                int index_type = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 88));
                int index_timeStamp = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 1));
                int index_data = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 212));
                int index_flag = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 169));
                eventIdList = new ArrayList<>();
                int recordCount = 0;
                // Rows that are not yet due are skipped and do not count toward the limit, so the
                // scan can walk far past 100 rows to fill a batch.
                while (cursor.moveToNext()) {
                    int flag = cursor.getInt(index_flag);
                    long timestamp = cursor.getLong(index_timeStamp);
                    // A true result here means the row should be sent now: its retry flag is zero
                    // or less, or enough time has passed since its timestamp.
                    if (isExpired(current, timestamp, flag)) {
                        int id = cursor.getInt(index_id);
                        String data = cursor.getString(index_data);
                        // Each stored column is copied onto the item: the data column becomes the
                        // name, the row id becomes the type and the retry flag becomes the
                        // priority, which the id-based delete methods rely on.
                        EventItem item = new EventItem();
                        item.setName(data);
                        item.setType(id);
                        item.setTimestamp(timestamp);
                        item.setPriority(flag);
                        eventIdList.add(item);
                        recordCount++;
                        // With 250 due rows, the first call returns rows 1 to 100 and stops here,
                        // and the rest wait for later calls.
                        if (recordCount >= MAX_QUERY_COUNT) {
                            break;
                        }
                    } else {
                        continue;
                    }
                }
                // true unless rows were loaded and the cursor still has more rows
                boolean allLoaded = true;
                if (eventIdList.size() > 0) {
                    Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{112, 115, 79, 51, 108, 47, 97, 83, 115, 116, 43, 119, 51, 114, 102, 68, 114, 78, 55, 43, 106, 101, 83, 101, 43, 57, 118, 104, 10}, 193) + eventIdList.size());
                    // After the break the cursor still sits on the 100th row, so isAfterLast is
                    // false even when that row was the last one; exactly 100 due rows therefore
                    // still report allLoaded as false.
                    if (cursor.isAfterLast()) {
                        Logger2.i(HexDecryptUtils.decrypt(new byte[]{107, 15, 66, 45, 67, 42, 94, 49, 67, 14, 111, 1, 96, 7, 98, 16}, 42), HexDecryptUtils.decrypt(new byte[]{}, 43));
                    } else {
                        allLoaded = false;
                    }
                }
                return new EventBatch(recordCount, eventIdList, allLoaded);
            } catch (SQLiteBlobTooBigException tooBigException) {
                Logger2.w(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 59), tooBigException);
                deleteAll();
            } catch (Exception e) {
                Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 15), "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached only through one of the catch blocks; a successful read returns inside the
            // try.
            return null;
        }
    }

    /**
     * Each call queues another DataCleanTask, so calling it again after construction runs cleanup
     * again.
     */
    public void postInit() {
        BackgroundExecutor.post(new DataCleanTask(this));
    }

    /**
     * Deletes rows that match a stored selection whose single argument is MAX_RETRY_LEVEL; errors
     * are logged and never rethrown.
     */
    public void trimExpired() {
        Cursor cursor = null;
        synchronized (helper) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 18);
                String[] selectionArgs = {Long.toString(MAX_RETRY_LEVEL)};
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 225), new String[]{}, selection, selectionArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 0));
                // The query only checks whether any row matches, so the delete and its log line
                // run only when there is something to remove.
                if (cursor.getCount() != 0) {
                    int count = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 129), selection, selectionArgs);
                    Logger2.i(HexDecryptUtils.decrypt(new byte[]{-20, -120, -59, -86, -60, -83, -39, -74, -60, -119, -24, -122, -25, -128, -27, -105}, 173), HexDecryptUtils.decrypt(new byte[]{}, 211) + count);
                }
                if (Logger2.debug) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 166) + count());
                }
            } catch (Exception e) {
                Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 143) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Reads the row count without taking the helper lock; callers inside the lock use it only for
     * debug logging.
     */
    public long count() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), Base64DecryptUtils.decrypt(new byte[]{}, 35));
    }

    /**
     * Hands the write to the background executor and returns at once; if posting throws, the event
     * is logged and dropped.
     */
    public void insertAsync(EventPayload event) {
        try {
            BackgroundExecutor.post(new EventStoreRunnable(this, event));
        } catch (Throwable t) {
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 142) + t.getMessage());
        }
    }

    /**
     * Returns the new row id, or -1 when the item fails isValid or any Throwable occurs;
     * SQLiteDatabase.insert also returns -1 when the row could not be written.
     */
    private long insertEvent(EventItem data) {
        synchronized (helper) {
            long rowId;
            String errorMessage;
            try {
                if (!data.isValid()) {
                    Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 235) + data.getPayload());
                    return -1;
                }
                SQLiteDatabase database = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 51), data.getAppId());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 227), data.getAppKey());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 147), data.getPayload());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 112), data.getTimestamp());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 27), data.getName());
                rowId = database.insert(Base64DecryptUtils.decrypt(new byte[]{}, 157), null, values);
                Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 22) + rowId);
                if (Logger2.debug) {
                    Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 70) + count());
                }
            } catch (Throwable t) {
                errorMessage = HexDecryptUtils.decrypt(new byte[]{}, 82) + t.getMessage();
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 216), errorMessage);
                return -1;
            }
            return rowId;
        }
    }

    /**
     * Deletes every listed id with one statement and returns the number of rows removed; a null or
     * empty list, or any exception, returns 0.
     */
    public int deleteByIds(ArrayList<Integer> idList) {
        synchronized (helper) {
            String errorMessage;
            if (idList == null || idList.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase database = helper.getWritableDatabase();
                // The capacity is only a starting size taken from the first id's length: for first
                // id 123 and five ids it is 16 + 4 * 5 = 36, and the builder grows if later ids
                // are longer.
                StringBuilder builder = new StringBuilder(16 + (Long.toString(idList.get(0)).length() + 1) * idList.size());
                // The clause is a fixed prefix, the first id, a separator before each later id and
                // a fixed suffix; the ids are Integers, so only digits and minus signs come from
                // the list.
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 233)).append(HexDecryptUtils.decrypt(new byte[]{}, 251)).append(idList.get(0));
                int size = idList.size();
                for (int i = 1; i < size; i++) {
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 130));
                    builder.append(idList.get(i));
                }
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 1));
                // The ids are already part of the clause, so no selection arguments are passed.
                int count = database.delete(Base64DecryptUtils.decrypt(new byte[]{}, 170), builder.toString(), null);
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{79, 49, 56, 83, 102, 82, 78, 54, 68, 109, 69, 84, 88, 106, 57, 82, 77, 70, 99, 121, 81, 65, 61, 61, 10}, 122), HexDecryptUtils.decrypt(new byte[]{}, 136) + count);
                if (Logger2.debug) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{76, 69, 103, 70, 97, 103, 82, 116, 71, 88, 89, 69, 83, 83, 104, 71, 74, 48, 65, 108, 86, 119, 61, 61, 10}, 109), HexDecryptUtils.decrypt(new byte[]{}, 77) + count());
                }
                return count;
            } catch (Exception e) {
                errorMessage = HexDecryptUtils.decrypt(new byte[]{}, 205) + e;
                Logger2.w(Base64DecryptUtils.decrypt(new byte[]{}, 17), errorMessage);
                return 0;
            }
        }
    }

    /**
     * Runs one delete statement per id inside a single transaction, so a failure on any id rolls
     * back the earlier deletes of the same call.
     */
    public void deleteBatch(ArrayList<Integer> idList) {
        synchronized (helper) {
            try {
                if (idList != null && idList.size() > 0) {
                    String TAG = HexDecryptUtils.decrypt(new byte[]{}, 58);
                    SQLiteDatabase db = null;
                    try {
                        db = helper.getWritableDatabase();
                        db.beginTransaction();
                        for (int id : idList) {
                            // The format receives four stored strings followed by the id, so each
                            // statement targets exactly one row.
                            String deleteQuery = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 169), id);
                            db.execSQL(deleteQuery);
                        }
                        // Reached only if every statement succeeded; without it, endTransaction
                        // rolls back all deletes of this call.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger2.w(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 244) + e.getMessage());
                    } finally {
                        if (db != null) {
                            try {
                                db.endTransaction();
                                // Closes the shared database after every batch; the helper reopens
                                // it on the next getWritableDatabase or getReadableDatabase call.
                                db.close();
                            } catch (Exception e) {
                                Logger2.w(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 183) + e.getMessage());
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 63) + t.getMessage());
            }
        }
    }

    /**
     * Decides whether a row is due to be sent from its retry flag and age. Flags of zero or less
     * are always due. Flags 1 to 3 are due once the time between now and the record, in either
     * direction, reaches the upload interval for index flag - 1. Flags of 4 or more are never due.
     * For example, if getUploadInterval(1) returned 60000, a row with flag 2 stored 30 seconds
     * earlier would wait, and the same row at 90 seconds would be due.
     */
    public boolean isExpired(long current, long recordTime, int retryTimes) {
        if (retryTimes <= 0) {
            return true;
        }

        if (retryTimes < MAX_RETRY_LEVEL) {
            int delay = OneTrackControl.getUploadInterval(retryTimes - 1);
            if (Math.abs(current - recordTime) < delay) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

}
