// Stand-in for the app's repackaged copy of greenDAO (com.xiaomi.greendao), handing on to the real library
// org.greenrobot:greendao. A DAO is written as for greenDAO (TABLENAME, a Properties class of com.xiaomi.greendao.Property
// fields, the abstract entity methods) and built from a DaoConfig.
package com.xiaomi.greendao;

import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Arrays;

public abstract class AbstractDao<T, K> extends org.greenrobot.greendao.AbstractDao<T, K> {

    public AbstractDao(DaoConfig config) {
        super(config);
    }

    @Override
    public Property[] getProperties() {
        org.greenrobot.greendao.Property[] properties = super.getProperties();
        // Unlike greenDAO, which returns the config's own array, this returns a copy typed as the
        // repackaged Property.
        return Arrays.copyOf(properties, properties.length, Property[].class);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + getTablename() + ")";
    }
}
