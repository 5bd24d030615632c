/*
 * Base for a query object that holds a DAO, its SQL text and a string array of bound parameters,
 * and ties itself to the thread that built it. Parameter writes pass through checkThread, which
 * throws a DaoException when called from any other thread, so an instance is meant for use on one
 * thread. toStringArray turns a values array into the string form the parameter array uses,
 * keeping nulls as null.
 */
package dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.InternalQueryDaoAccess;

public abstract class AbstractQuery<T> {
    public final AbstractDao<T, ?> dao;
    public final InternalQueryDaoAccess<T> daoAccess;
    public final String sql;
    public final String[] parameters;

    /** Thread that created this query; only this thread may change its parameters */
    public final Thread thread;

    public AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.daoAccess = new InternalQueryDaoAccess<T>(dao);
        this.sql = sql;
        // The given array is stored as is rather than copied, so writes through setParameter land
        // in the caller's array too.
        this.parameters = initialValues;
        thread = Thread.currentThread();
    }

    public AbstractQuery<T> setParameter(int index, Object parameter) {
        checkThread();
        // A non-null value is stored through its toString, e.g. Integer 5 becomes "5"; an index
        // outside the array throws ArrayIndexOutOfBoundsException.
        parameters[index] = parameter != null ? parameter.toString() : null;
        return this;
    }

    public void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new DaoException(Base64DecryptUtils.decrypt(new byte[]{}, 174));
        }
    }

    public static String[] toStringArray(Object[] values) {
        int length = values.length;
        String[] strings = new String[length];
        for (int i = 0; i < length; i++) {
            Object object = values[i];
            if (object != null) {
                strings[i] = object.toString();
            } else {
                strings[i] = null;
            }
        }
        return strings;
    }
}
