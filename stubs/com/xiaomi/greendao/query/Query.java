// Stand-in for the repackaged greenDAO Query (see ../AbstractDao.java): the concrete query over the app's
// dao.query.PagedQuery and dao.query.QueryCache, as greenDAO's own Query and Query.QueryData are. It runs its SQL on
// the DAO's SQLite database.
package com.xiaomi.greendao.query;

import com.xiaomi.greendao.AbstractDao;

import java.util.List;

import dao.query.PagedQuery;
import dao.query.QueryCache;

public class Query<T> extends PagedQuery<T> {

    private final QueryData<T> queryData;

    private Query(QueryData<T> queryData, AbstractDao<T, ?> dao, String sql, String[] initialValues, int limitPosition,
                  int offsetPosition) {
        super(dao, sql, initialValues, limitPosition, offsetPosition);
        this.queryData = queryData;
    }

    public static <T2> Query<T2> create(AbstractDao<T2, ?> dao, String sql, Object[] initialValues, int limitPosition,
                                        int offsetPosition) {
        return new QueryData<>(dao, sql, toStringArray(initialValues), limitPosition, offsetPosition).getQuery();
    }

    /** This query for the calling thread: itself on its own thread, else that thread's copy with the initial values */
    public Query<T> forCurrentThread() {
        return queryData.adoptQuery(this);
    }

    public List<T> list() {
        checkThread();
        return daoAccess.loadAllAndCloseCursor(dao.getDatabase().rawQuery(sql, parameters));
    }

    private static final class QueryData<T2> extends QueryCache<T2, Query<T2>> {
        private final int limitPosition;
        private final int offsetPosition;

        QueryData(AbstractDao<T2, ?> dao, String sql, String[] initialValues, int limitPosition, int offsetPosition) {
            super(dao, sql, initialValues);
            this.limitPosition = limitPosition;
            this.offsetPosition = offsetPosition;
        }

        @Override
        public Query<T2> createQuery() {
            return new Query<>(this, dao, sql, parameters.clone(), limitPosition, offsetPosition);
        }
    }
}
