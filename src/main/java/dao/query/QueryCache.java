/*
 * Keeps one query object per thread for a fixed SQL string, keyed by thread id in a SparseArray of
 * weak references so unused queries can be garbage-collected. getQuery reuses the current thread's
 * query after resetting its parameters from the cache's initial values, or builds a new one
 * through the subclass's createQuery. adoptQuery keeps a query the caller already holds when it
 * belongs to the current thread. Access to the map is synchronized on the map itself.
 */
package dao.query;

import android.util.SparseArray;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.greendao.AbstractDao;

import java.lang.ref.WeakReference;

public abstract class QueryCache<T, Q extends AbstractQuery<T>> {

    public final AbstractDao<T, ?> dao;
    public final String sql;
    public final String[] parameters;
    public final SparseArray<WeakReference<Q>> queries;

    public QueryCache(AbstractDao<T, ?> dao, String sql, String[] initialParameters) {
        this.dao = dao;
        this.sql = sql;
        parameters = initialParameters;
        queries = new SparseArray<>();
    }

    public abstract Q createQuery();

    public Q getQuery() {
        int threadId = getCurrentTid();

        synchronized (queries) {
            WeakReference<Q> queryRef = queries.get(threadId);
            Q query = null;
            if (queryRef != null) {
                query = queryRef.get();
            }
            if (query == null) {
                // Dead entries are cleared only when a new query is about to be added, which keeps
                // the map from growing with collected references.
                purgeCollected();
                query = createQuery();
                queries.put(threadId, new WeakReference<>(query));
            } else {
                // Copies the initial values back over the reused query's parameters so values set
                // during an earlier use do not carry over; only parameters.length slots are
                // copied.
                System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            }
            return query;
        }
    }

    public Q adoptQuery(Q query) {
        if (Thread.currentThread() == query.thread) {
            System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
        } else {
            query = getQuery();
        }
        return query;
    }

    public void purgeCollected() {
        synchronized (queries) {
            // Walking from the end keeps the remaining indexes valid while entries are removed.
            for (int i = queries.size() - 1; i >= 0; i--) {
                if (queries.valueAt(i).get() == null) {
                    queries.remove(queries.keyAt(i));
                }
            }
        }
    }

    private int getCurrentTid() {
        int tid = android.os.Process.myTid();
        // When myTid returns 0 the Java thread id is used instead, and a RuntimeException is
        // thrown if it cannot fit in an int.
        if (tid == 0) {
            long tid2 = Thread.currentThread().getId();
            if (tid2 < 0 || tid2 > Integer.MAX_VALUE) {
                throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 193) + tid2);
            }

            tid = (int) tid2;
        }

        return tid;
    }
}
