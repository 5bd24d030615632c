// Stand-in for the repackaged greenDAO InternalQueryDaoAccess (see AbstractDao.java): hands on to the real one, which
// is final.
package com.xiaomi.greendao;

import android.database.Cursor;

import java.util.List;

/**
 * Only loadAllAndCloseCursor is handed on, while greenDAO's class also offers
 * loadUniqueAndCloseCursor and more.
 */
public final class InternalQueryDaoAccess<T> {
    private final org.greenrobot.greendao.InternalQueryDaoAccess<T> access;

    public InternalQueryDaoAccess(AbstractDao<T, ?> dao) {
        this.access = new org.greenrobot.greendao.InternalQueryDaoAccess<>(dao);
    }

    public List<T> loadAllAndCloseCursor(Cursor cursor) {
        return access.loadAllAndCloseCursor(cursor);
    }
}
