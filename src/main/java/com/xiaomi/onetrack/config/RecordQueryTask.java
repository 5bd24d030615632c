/*
 * Looks up one event-config row by key and turns it into a DbRecord, running as a Callable.
 * queryRecord queries through EventConfigStore's database helper and reads the first matching row.
 * It parses the extras column as JSON and derives the weight with EventConfigStore.parseRate. Any
 * Exception while reading is logged and gives null. The cursor is closed on every path, with a
 * distinct log for each outcome if closing fails.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable<DbRecord> {
    public final EventConfigStore database;
    public final String key;

    public RecordQueryTask(EventConfigStore db, String key) {
        this.database = db;
        this.key = key;
    }

    public DbRecord queryRecord() throws Exception {
        DbRecord result = null;
        Cursor cursor = null;
        boolean failed = false;
        try {
            try {
                String q = Base64DecryptUtils.decrypt(new byte[]{}, 218);
                //取出key对应的记录
                cursor = EventConfigStore.getDbHelper(this.database).getWritableDatabase().query(Base64DecryptUtils.decrypt(new byte[]{}, 85), null, q, new String[]{key}, null, null, null);

                // Column indexes are resolved once by name before the row is read.
                int keyIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 154));
                int extrasIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 86));
                int valueIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 202));
                int tsIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 111));
                // Only the first matching row is used. With no match, result stays null and null
                // is returned.
                if (cursor.moveToNext()) {
                    result = new DbRecord();
                    result.eventName = cursor.getString(keyIndex);

                    String extras = cursor.getString(extrasIndex);
                    // Null or empty extras leave config null, and parseRate is then called with
                    // null.
                    if (!TextUtils.isEmpty(extras)) {
                        result.config = new JSONObject(extras);
                    }
                    result.weight = EventConfigStore.parseRate(result.config);
                    result.configId = cursor.getString(valueIndex);
                    result.expireTime = cursor.getLong(tsIndex);
                }
            } catch (Exception e) {
                // failed marks the exception path, so the close-failure log below can tell it
                // apart from an empty or successful lookup.
                failed = true;
                result = null;
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 200), e.getMessage());
            }
        } catch (Throwable t) {
            // This block is reached only by throwables the inner catch does not take, such as
            // Errors. The cursor is closed here and the throwable is rethrown unchanged.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 163),
                            Base64DecryptUtils.decrypt(new byte[]{}, 155));
                }
            }
            throw t;
        }
        // On the success, empty and logged-exception paths, the cursor is closed here instead.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                // 每种结果使用各自的关闭失败日志
                if (failed) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 137),
                            HexDecryptUtils.decrypt(new byte[]{}, 189));
                } else if (result != null) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 133),
                            HexDecryptUtils.decrypt(new byte[]{}, 142));
                } else {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 118),
                            Base64DecryptUtils.decrypt(new byte[]{}, 247));
                }
            }
        }
        return result;
    }

    @Override
    public DbRecord call() throws Exception {
        return queryRecord();
    }
}
