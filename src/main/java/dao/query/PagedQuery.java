/*
 * Extends the base query with two reserved parameter slots for LIMIT and OFFSET, given as indexes
 * into the parameter array, where -1 marks a slot as absent. Ordinary setters, including the
 * boolean and date helpers, go through setCheckedParameter, which refuses to write into either
 * reserved index. setLimit and setOffset are the only methods here that fill those slots. Every
 * write first runs the inherited thread check.
 */
package dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.greendao.AbstractDao;

import java.util.Date;

public abstract class PagedQuery<T> extends AbstractQuery<T> {

    public final int limitIndex;
    public final int offsetIndex;

    public PagedQuery(AbstractDao<T, ?> dao, String sql, String[] initialParameters, int limitIndex, int offsetIndex) {
        super(dao, sql, initialParameters);
        this.limitIndex = limitIndex;
        this.offsetIndex = offsetIndex;
    }

    @Override
    public AbstractQuery<T> setParameter(int index, Object parameter) {
        return setCheckedParameter(index, parameter);
    }

    /** Sets the parameter at index for boolean values as integers 1 (true) and 0 (false) and null otherwise */
    public PagedQuery<T> setBooleanParameter(int index, Boolean parameter) {
        return setCheckedParameter(index, parameter == null ? null : (parameter ? 1 : 0));
    }

    /** Sets the parameter at index for Date values as long Unix timestamp in milliseconds and null otherwise */
    public PagedQuery<T> setDateParameter(int index, Date parameter) {
        return setCheckedParameter(index, parameter == null ? null : parameter.getTime());
    }

    public void setLimit(int limit) {
        checkThread();
        if (limitIndex == -1) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 197));
        }
        // Stored as a decimal string, e.g. limit 20 becomes "20", matching the string-only
        // parameter array.
        parameters[limitIndex] = Integer.toString(limit);
    }

    public void setOffset(int offset) {
        checkThread();
        if (offsetIndex == -1) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 188));
        }
        parameters[offsetIndex] = Integer.toString(offset);
    }

    public PagedQuery<T> setCheckedParameter(int index, Object parameter) {
        // The index >= 0 guard keeps a -1 sentinel from ever matching; with limitIndex 3 and
        // offsetIndex -1, index 3 is rejected and other indexes pass through.
        if (index >= 0 && ((index == limitIndex) || (index == offsetIndex))) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 215) + index);
        }
        // The cast holds because the inherited setParameter returns this.
        return (PagedQuery<T>) super.setParameter(index, parameter);
    }

}
