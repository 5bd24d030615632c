/*
 * Runs the query layer against an in-memory SQLite table. WhereBuilder turns property conditions
 * into SQL text plus bind values kept in order. Query runs that SQL with a limit and an offset as
 * its last two parameters. NoteDao is a minimal DAO that reads rows as "id:text". A Query belongs
 * to the thread that created it; other threads must take their own copy through forCurrentThread,
 * and that copy starts from the initial parameters.
 */
package dao.query;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.Property;
import com.xiaomi.greendao.query.Query;
import com.xiaomi.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {

    /** A DAO as a greenDAO user writes one: rows of (id, text, rank) as "id:text". */
    public static class NoteDao extends AbstractDao<String, Long> {
        public static final String TABLENAME = "NOTE";

        public static class Properties {
            /**
             * The ordinals 0 to 2 follow the column order _id, TEXT, RANK, so readEntity's offset
             * and offset+1 are the id and the text.
             */
            public static final Property Id = new Property(0, Long.class, "id", true, "_id");
            public static final Property Text = new Property(1, String.class, "text", false, "TEXT");
            public static final Property Rank = new Property(2, Integer.class, "rank", false, "RANK");
        }

        NoteDao(DaoConfig config) {
            super(config);
        }

        @Override
        protected String readEntity(Cursor cursor, int offset) {
            // For example, the row (1, "a", 0) is read as "1:a".
            return cursor.getLong(offset) + ":" + cursor.getString(offset + 1);
        }

        @Override
        protected Long readKey(Cursor cursor, int offset) {
            return cursor.getLong(offset);
        }

        @Override
        protected void readEntity(Cursor cursor, String entity, int offset) {
        }

        @Override
        protected void bindValues(DatabaseStatement stmt, String entity) {
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, String entity) {
        }

        @Override
        protected Long updateKeyAfterInsert(String entity, long rowId) {
            return rowId;
        }

        @Override
        protected Long getKey(String entity) {
            return null;
        }

        @Override
        protected boolean hasKey(String entity) {
            return false;
        }

        @Override
        protected boolean isEntityUpdateable() {
            return false;
        }
    }

    NoteDao dao;

    @Before
    public void setUp() {
        // create(null) opens a fresh in-memory database for each test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE NOTE (_id INTEGER PRIMARY KEY, TEXT TEXT, RANK INTEGER)");
        // The rows get ids 1 to 6 and ranks 0 to 5, so "a" sits at ids 1, 3, 4 and 6 and "b" only
        // at id 2.
        String[] texts = {"a", "b", "a", "a", "c", "a"};
        for (int i = 0; i < texts.length; i++) {
            db.execSQL("INSERT INTO NOTE VALUES (?, ?, ?)", new Object[]{i + 1, texts[i], i});
        }
        // greenDAO's DaoConfig reads the table name and the Properties from the DAO class by
        // reflection.
        dao = new NoteDao(new DaoConfig(new StandardDatabase(db), NoteDao.class));
    }

    @Test
    public void whereConditionsGiveTextAndParametersInOrder() {
        // "T" is the table alias that is put before every column.
        WhereBuilder<String> where = new WhereBuilder<>(dao, "T");
        where.addConditions(new WhereCondition.PropertyCondition(NoteDao.Properties.Text, "=?", "a"));
        StringBuilder sql = new StringBuilder();
        List<Object> values = new ArrayList<>();
        where.appendConditions(sql, "T", values);
        // The column name is quoted and prefixed with the alias; the value goes into the list, not
        // into the text.
        assertEquals("T.\"TEXT\"=?", sql.toString());
        assertEquals(Arrays.asList("a"), values);

        // the opening bracket of a combined condition is a hidden string: the text runs up to there
        WhereCondition either = where.combine(" OR ",
                new WhereCondition.PropertyCondition(NoteDao.Properties.Rank, ">?", 4),
                new WhereCondition.StringCondition("T.RANK<?", 1));
        StringBuilder combined = new StringBuilder();
        List<Object> combinedValues = new ArrayList<>();
        either.appendTo(combined, "T");
        either.appendValuesTo(combinedValues);
        // The raw StringCondition text is copied unquoted, unlike the property condition, and the
        // values follow condition order: 4 from the first, then 1.
        assertEquals("T.\"RANK\">? OR T.RANK<?)", combined.toString());
        assertEquals(Arrays.asList(4, 1), combinedValues);

        Property foreign = new Property(3, String.class, "other", false, "OTHER");
        // A property that doesn't belong to NoteDao is rejected, and the size check shows the
        // rejected condition was not added.
        assertThrows(DaoException.class,
                () -> where.addConditions(new WhereCondition.PropertyCondition(foreign, "=?", "x")));
        assertEquals(1, where.conditions.size());
    }

    /**
     * Builds SELECT T.* FROM NOTE T WHERE T."TEXT"=? ORDER BY T._id LIMIT ? OFFSET ? with the
     * values ["a", 2, 0]; the 1 and 2 passed to create are the positions of the limit and the
     * offset in that array.
     */
    Query<String> pagedQuery() {
        WhereBuilder<String> where = new WhereBuilder<>(dao, "T");
        where.addConditions(new WhereCondition.PropertyCondition(NoteDao.Properties.Text, "=?", "a"));
        StringBuilder sql = new StringBuilder("SELECT T.* FROM NOTE T WHERE ");
        List<Object> values = new ArrayList<>();
        where.appendConditions(sql, "T", values);
        sql.append(" ORDER BY T._id LIMIT ? OFFSET ?");
        values.add(2);
        values.add(0);
        return Query.create(dao, sql.toString(), values.toArray(), 1, 2);
    }

    @Test
    public void pagedQueryRunsOnSqliteAndGuardsItsLimitAndOffset() {
        Query<String> query = pagedQuery();
        // A limit of 2 and an offset of 0 over the "a" rows (ids 1, 3, 4, 6) give 1:a and 3:a.
        assertEquals(Arrays.asList("1:a", "3:a"), query.list());

        query.setOffset(2);
        // An offset of 2 skips the first two rows, leaving 4:a and 6:a.
        assertEquals(Arrays.asList("4:a", "6:a"), query.list());
        query.setLimit(1);
        query.setParameter(0, "b");
        query.setOffset(0);
        // With the text "b", a limit of 1 and an offset of 0, only id 2 matches.
        assertEquals(Arrays.asList("2:b"), query.list());

        // Positions 1 and 2 belong to the limit and the offset, so the generic setters refuse
        // them; those values change only through setLimit and setOffset.
        assertThrows(IllegalArgumentException.class, () -> query.setParameter(1, 5));
        assertThrows(IllegalArgumentException.class, () -> query.setBooleanParameter(2, true));
        query.setBooleanParameter(0, true);
        // Parameters are held as strings, so true is stored as "1".
        assertEquals("1", query.parameters[0]);
    }

    @Test
    public void eachThreadGetsItsOwnCopyWithTheInitialValues() throws Exception {
        Query<String> query = pagedQuery();
        query.setParameter(0, "c");
        // On the owning thread, forCurrentThread returns the same object but resets its parameters
        // to the initial values, so "c" goes back to "a".
        assertSame(query, query.forCurrentThread());
        assertEquals("a", query.parameters[0]);
        // "c" is set again so the owner's value differs from the initial value the copy should
        // start with.
        query.setParameter(0, "c");

        AtomicReference<Object> other = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                // Another thread may not change the owner's query and gets a DaoException.
                assertThrows(DaoException.class, () -> query.setParameter(0, "b"));
                Query<String> copy = query.forCurrentThread();
                // Repeated calls on the same thread return the same copy.
                assertSame(copy, query.forCurrentThread());
                other.set(copy);
            } catch (Throwable t) {
                // The Throwable is captured so that a failure inside the thread reaches the main
                // thread; the cast below would then throw ClassCastException.
                other.set(t);
            }
        });
        thread.start();
        thread.join();

        Query<?> copy = (Query<?>) other.get();
        assertNotSame(query, copy);
        // The copy starts from the initial values, and the limit and offset are held as the
        // strings "2" and "0".
        assertArrayEquals(new String[]{"a", "2", "0"}, copy.parameters);
        // Making the copy leaves the owner's "c" untouched.
        assertEquals("c", query.parameters[0]);
    }
}
