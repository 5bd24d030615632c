/*
 * Caches each event's configuration in memory, backed by a SQLite table reached through
 * DatabaseHelper. Readers go through getEntry or findItem, which load an event's DbRecord into
 * configs on first use, or when refreshFlags marks it stale, by running a RecordQueryTask on
 * TaskRunner and waiting up to five seconds. Writes go the other way: saveEntriesAsync and
 * clearConfig post BatchInsertTask and DeleteTask to TaskRunner, and these call back through the
 * static accessors at the end. Saving an event sets its refresh flag, so the next read reloads it
 * from the table. The typed getters return the caller's default whenever the event, the item or
 * the field is missing or unreadable.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.TaskRunner;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventConfigStore {

    private static final String logTag = null;
    /**
     * 抽样 100%
     */
    private static final int MAX_PERCENT = 100;
    /**
     * 数据库助手
     */
    private DatabaseHelper dbHelper;
    /**
     * 配置项
     */
    private ConcurrentHashMap<String, DbRecord> configs = new ConcurrentHashMap<>();
    /**
     * 刷新标示
     */
    private ConcurrentHashMap<String, Boolean> refreshFlags = new ConcurrentHashMap<>();

    /**
     * AppContext must be initialised first, because the helper is built from its context.
     */
    private EventConfigStore() {
        Context c = AppContext.getContext();
        dbHelper = new DatabaseHelper(c);
    }

    /**
     * 单例
     */
    public static EventConfigStore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 外层调用保存数据
     *
     * @param entries 保存的内容
     */
    public void saveEntriesAsync(final ArrayList<DbRecord> entries) {
        // Returns at once; the rows are written later on TaskRunner, and the refresh flags are set
        // only when saveEntries actually runs.
        BatchInsertTask batchInsertTask = new BatchInsertTask(this, entries);
        TaskRunner.post(batchInsertTask);
    }

    /**
     * 清除配置内容
     *
     * @param eventName 事件名
     */
    public void clearConfig(String eventName) {
        DeleteTask deleteTask = new DeleteTask(this, eventName);
        // Unlike saving, this blocks until the delete task has run on TaskRunner. A failure or an
        // interruption is only printed, so the method returns normally either way.
        FutureTask<Void> task = new FutureTask<>(deleteTask, null);
        TaskRunner.post(task);
        try {
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取事件对应的bool值
     *
     * @param eventName  事件名
     * @param key        键
     * @param subKey     子key
     * @param defVal     默认值
     * @return true/false
     */
    public boolean getBoolean(String eventName, String key, String subKey, boolean defVal) {
        // The default survives three cases: no matching item, which is logged at debug level; a
        // subKey that is missing or cannot convert to a boolean; and any other exception, both of
        // the latter logged as errors.
        boolean result = defVal;
        try {
            JSONObject obj = findItem(eventName, key);
            if (null == obj) {
                byte[] data = {};
                String label = HexDecryptUtils.decrypt(data, 131);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 173), label);
            } else {
                result = obj.getBoolean(subKey);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 185) + e.toString());
        }
        return result;

    }


    /**
     * 获取事件对应字符串的值
     *
     * @param eventName 事件名
     * @param key       键
     * @param subKey    子key
     * @param defVal    默认字符串
     * @return 返回结果值
     */
    public String getString(String eventName, String key, String subKey, String defVal) {
        // obj.getString turns numbers and booleans into their text, so a field holding 5 comes
        // back as "5"; only a missing subKey or a failed lookup leaves defVal.
        String result = defVal;
        try {
            JSONObject obj = findItem(eventName, key);
            if (null == obj) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 196));
            } else {
                result = obj.getString(subKey);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 130) + e.toString());
        }
        return result;
    }

    /**
     * 获取事件对应的整型值
     *
     * @param eventName 事件名
     * @param key       键
     * @param subKey    子key
     * @param defVal    默认整型值
     * @return 返回结果值
     */
    public int getInt(String eventName, String key, String subKey, int defVal) {
        // getInt accepts numbers and numeric strings and truncates fractions, so 2.9 gives 2; a
        // value that cannot convert leaves defVal.
        int result = defVal;
        try {
            JSONObject obj = findItem(eventName, key);
            if (null == obj) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 191));
            } else {
                result = obj.getInt(subKey);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 23) + e.toString());
        }
        return result;
    }

    /**
     * 获取事件对应的long型值
     *
     * @param eventName 事件名
     * @param key       键
     * @param subKey    子key
     * @param defVal    默认long值
     * @return 结果值
     */
    public long getLong(String eventName, String key, String subKey, long defVal) {
        // Same lookup and fallback as getInt, with the value read as a long.
        long result = defVal;
        try {
            JSONObject obj = findItem(eventName, key);
            if (null == obj) {
                byte[] data = {};
                String tag = Base64DecryptUtils.decrypt(data, 250);
                Logger2.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 242));
            } else {
                result = obj.getLong(subKey);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 146) + e.toString());
        }
        return result;
    }

    /**
     * 获取事件对应的浮点型值
     *
     * @param eventName 事件名
     * @param key       键
     * @param subKey    子key
     * @param defVal    默认浮点型
     * @return 返回结果
     */
    public double getDouble(String eventName, String key, String subKey, double defVal) {
        // Numeric strings such as "0.5" also convert; anything else keeps defVal.
        double result = defVal;
        try {
            JSONObject obj = findItem(eventName, key);
            if (null == obj) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 216));
            } else {
                result = obj.getDouble(subKey);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 32) + e.toString());
        }
        return result;
    }

    /**
     * Finds the item whose key field equals key inside the array stored under a fixed key of the
     * event's config, loading the record first if needed. Returns null on an empty argument, no
     * record, no array, no match or any exception, and the typed getters turn null into their
     * defaults. An element that is not an object makes getJSONObject throw, which ends the scan
     * with null even if a later element would have matched.
     */
    private JSONObject findItem(String eventName, String key) {
        JSONObject obj = null;
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            //获取EventName对应的整条数据
            if (configs.get(eventName) == null
                    || refreshFlags.containsKey(eventName) && refreshFlags.get(eventName)) {
                // fetchConfig may leave configs unchanged, for example when no row exists or the
                // query times out; then the next line reads the old record or null.
                fetchConfig(eventName);
            }
            DbRecord record = configs.get(eventName);
            if (null != record) {
                JSONObject bili = record.config;
                if (null != bili) {
                    JSONArray array = bili.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 16));
                    if (null != array) {
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject item = array.getJSONObject(i);
                            byte[] data = {};
                            String keyName = Base64DecryptUtils.decrypt(data, 44);
                            String itemKey = item.optString(keyName);
                            // An item without the key field never matches, because optString
                            // returns an empty string and key was checked to be non-empty.
                            if (TextUtils.equals(key, itemKey)) {
                                obj = item;
                                // With debug logging on, the match is logged before the loop ends;
                                // either way the scan stops at the first match.
                                if (!Logger2.debugEnabled) {
                                    break;
                                }
                                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 152),
                                        HexDecryptUtils.decrypt(new byte[]{}, 211) + (obj != null ? obj.toString() : ""));
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 134) + e.toString());
        }
        return obj;
    }

    /**
     * Returns the record's configId, or an empty string when the event has no record; a record
     * whose configId is null returns null.
     */
    public String getValue(String eventName) {
        DbRecord record = getEntry(eventName);
        if (null != record) {
            return record.configId;
        }
        return "";
    }

    /**
     * optInt gives 0 for a missing or unconvertible field, the same value returned when there is
     * no record.
     */
    public int getIntValue(String eventName) {
        DbRecord record = getEntry(eventName);
        if (null != record && null != record.config) {
            byte[] data = {};
            String name = HexDecryptUtils.decrypt(data, 168);
            return record.config.optInt(name);
        }
        return 0;
    }

    /**
     * optString gives an empty string for a missing field, the same value returned when there is
     * no record.
     */
    public String getStringValue(String eventName) {
        DbRecord record = getEntry(eventName);
        if (null != record && null != record.config) {
            return record.config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 0));
        }
        return "";
    }

    /**
     * Uses the same load-if-missing-or-stale rule as findItem but returns the whole DbRecord; if
     * loading fails, it returns the record cached before, which may be stale, or null.
     */
    public DbRecord getEntry(String eventName) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 95),
                Base64DecryptUtils.decrypt(new byte[]{}, 102) + eventName);
        // An empty name returns null before any cache or database work.
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 116),
                HexDecryptUtils.decrypt(new byte[]{}, 255) + refreshFlags
                        + Base64DecryptUtils.decrypt(new byte[]{}, 55)
                        + configs.get(eventName));
        try {
            if (configs.get(eventName) == null
                    || refreshFlags.containsKey(eventName) && refreshFlags.get(eventName)) {
                fetchConfig(eventName);
            }
        } catch (Exception e) {
            byte[] data = {};
            String tag = HexDecryptUtils.decrypt(data, 83);
            String string = Base64DecryptUtils.decrypt(new byte[]{}, 201);
            Logger2.error(tag, string + e.getMessage());
        }
        return configs.get(eventName);
    }

    /**
     * Runs the query on TaskRunner and blocks the caller for up to five seconds. Only a non-null
     * record updates the cache and clears the flag; a null result, a timeout or an error leaves
     * configs and refreshFlags as they were, so a flagged event stays flagged and is queried again
     * on the next read. The FutureTask is not cancelled on timeout, so the query may still run
     * after the caller has given up.
     */
    public void fetchConfig(String event) {
        RecordQueryTask task = new RecordQueryTask(this, event);
        FutureTask<DbRecord> futureTask = new FutureTask<>(task);
        TaskRunner.post(futureTask);
        DbRecord record = null;
        try {
            record = futureTask.get(5L, TimeUnit.SECONDS);
            if (null != record) {
                configs.put(event, record);
                refreshFlags.put(event, false);
                if (Logger2.debugEnabled) {
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 254);
                    String stringBuilder = Base64DecryptUtils.decrypt(new byte[]{}, 68) + event
                            + HexDecryptUtils.decrypt(new byte[]{}, 239) + record.toString();
                    Logger2.debug(tag, stringBuilder);
                }
            }
        } catch (Exception ex) {
            byte[] data = {};
            String tag = Base64DecryptUtils.decrypt(data, 233);
            String string = Base64DecryptUtils.decrypt(new byte[]{}, 22);
            Logger2.error(tag, string + ex.toString());
        }
    }

    /**
     * A missing record, a missing config, an absent flag and any exception all give false; a
     * present value goes through optBoolean, so the string "true" also counts as true.
     */
    public boolean getFlag(String event, String flagName) {
        try {
            DbRecord record = getEntry(event);
            if (null != record && null != record.config) {
                JSONObject value = record.config;
                if (!value.has(flagName)) {
                    return false;
                }
                return record.config.optBoolean(flagName);
            }
        } catch (Exception e) {
            byte[] data = {};
            String tag = Base64DecryptUtils.decrypt(data, 79);
            String string = Base64DecryptUtils.decrypt(new byte[]{}, 48);
            Logger2.error(tag, string + e.toString());
        }
        return false;
    }

    /**
     * 解析出来比例
     *
     * @param itemObj 配置项Item
     * @return 百分比值，int型
     */
    private static int readRate(JSONObject itemObj) {
        // Reads the rate field with 100 as its default and resets anything outside 0 to 100 back
        // to 100: 30 stays 30, 0 stays 0, and -5 or 150 both become 100. A non-numeric value also
        // gives 100.
        int res = MAX_PERCENT;
        try {
            res = itemObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 178), MAX_PERCENT);
            if (res < 0 || res > MAX_PERCENT) {
                res = MAX_PERCENT;
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 118),
                    HexDecryptUtils.decrypt(new byte[]{}, 103) + e.getMessage());
        }
        return res;
    }

    /**
     * 解析出抽样的百分率
     *
     * @param jsonObject 多项配置项Item
     * @return 采样比例
     */
    public static int parseRate(JSONObject jsonObject) {
        // A null object also yields 100, because the resulting exception is caught inside
        // readRate.
        return readRate(jsonObject);
    }


    /**
     * Returns 100 for an empty event name, for an event still without a record after loading, and
     * on errors. Otherwise it asks getInt for the item's limit field with -1 as a marker, and -1
     * falls back to the record's weight. Example: an item limit of 20 returns 20, while a missing
     * item with a weight of 50 returns 50; a stored limit of exactly -1 is treated as missing.
     * This method reloads only when nothing is cached, but the findItem inside getInt still
     * reloads a stale record.
     */
    public long getLimit(String event, String item) {
        long result = MAX_PERCENT;
        if (TextUtils.isEmpty(event)) {
            return result;
        }
        try {
            if (configs.get(event) == null) {
                fetchConfig(event);
            }
            if (configs.get(event) != null) {
                int limit = getInt(event, item, HexDecryptUtils.decrypt(new byte[]{}, 179), -1);
                if (limit == -1) {
                    DbRecord record = configs.get(event);
                    if (null != record) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 45),
                                HexDecryptUtils.decrypt(new byte[]{}, 36) + record.weight);
                        return record.weight;
                    }
                }
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 181),
                        HexDecryptUtils.decrypt(new byte[]{}, 36) + limit);
                return limit;
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 98),
                    HexDecryptUtils.decrypt(new byte[]{}, 202) + e.toString());
        }
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 90));
        return result;
    }

    /**
     * 单例的单例
     */
    public static class InstanceHolder {

        /**
         * Created when InstanceHolder is first used, which the JVM does once and thread-safely, so
         * the constructor and its DatabaseHelper run on the first getInstance call.
         */
        private static final EventConfigStore INSTANCE = new EventConfigStore();

        private InstanceHolder() {
        }

        /**
         * 单例获取
         */
        public static EventConfigStore getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Writes all records in one transaction. For each record it counts the rows whose event-name
     * column matches, updates them if any exist and inserts a new row otherwise. A null config or
     * configId is left out of the values, so an update keeps the stored column and an insert
     * leaves it at the column's default.
     */
    private void saveEntries(ArrayList<DbRecord> records) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            byte[] keyData = {};
            String key = HexDecryptUtils.decrypt(keyData, 53);
            for (DbRecord config : records) {
                ContentValues cv = new ContentValues();
                byte[] nameData = {};
                String s = Base64DecryptUtils.decrypt(nameData, 149);
                cv.put(s, config.eventName);
                byte[] timeData = {};
                String timeColumn = HexDecryptUtils.decrypt(timeData, 05);
                cv.put(timeColumn, config.expireTime);
                if (null != config.config) {
                    cv.put(Base64DecryptUtils.decrypt(new byte[]{}, 73), config.config.toString());
                }
                if (null != config.configId) {
                    cv.put(HexDecryptUtils.decrypt(new byte[]{}, 28), config.configId);
                }
                byte[] tableData = {};
                String table = HexDecryptUtils.decrypt(tableData, 8);
                long count = DatabaseUtils.queryNumEntries(db, table, key, new String[]{config.eventName});
                if (count > 0) {
                    int row = db.update(Base64DecryptUtils.decrypt(new byte[]{}, 216), cv, key, new String[]{config.eventName});
                    String string = Base64DecryptUtils.decrypt(new byte[]{}, 126);
                    String bit = HexDecryptUtils.decrypt(new byte[]{}, 152) + row;
                    Logger2.debug(string, bit);
                } else {
                    long id = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 58), null, cv);
                    String string = HexDecryptUtils.decrypt(new byte[]{}, 164);
                    String bit = Base64DecryptUtils.decrypt(new byte[]{}, 0) + id;
                    Logger2.debug(string, bit);
                }
                // Set inside the loop, before the commit, so each event is marked stale as soon as
                // its row is written. If a later record throws, setTransactionSuccessful is
                // skipped and the whole batch rolls back, but the flags already set stay true, so
                // those events reload on their next read.
                refreshFlags.put(config.eventName, true);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            byte[] data = {};
            String tag = Base64DecryptUtils.decrypt(data, 129);
            String string = Base64DecryptUtils.decrypt(new byte[]{}, 109);
            Logger2.error(tag, string, e);
        } finally {
            // db stays null if getWritableDatabase throws, and then there is no transaction to
            // end.
            if (null != db) {
                try {
                    db.endTransaction();
                } catch (Exception e2) {
                    String bit = HexDecryptUtils.decrypt(new byte[]{}, 60);
                    String tag2 = HexDecryptUtils.decrypt(new byte[]{}, 86) + e2;
                    Logger2.error(bit, tag2);
                }
            }
        }
    }

    /**
     * 供任务类访问数据库助手
     */
    public static DatabaseHelper getDbHelper(EventConfigStore manager) {
        // These static accessors let the task classes reach this instance's private helper and its
        // save routine.
        return manager.dbHelper;
    }

    /**
     * 供任务类执行批量保存
     */
    public static void saveEntriesOf(EventConfigStore manager, ArrayList list) {
        // The raw list is passed on unchecked, so every element must be a DbRecord. Otherwise the
        // loop in saveEntries throws ClassCastException, which is caught and logged there, and the
        // batch rolls back.
        manager.saveEntries(list);
    }
}
