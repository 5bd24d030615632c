// Stand-in for the repackaged greenDAO Property (see AbstractDao.java): the real org.greenrobot.greendao.Property under
// the repackaged name.
package com.xiaomi.greendao;

public class Property extends org.greenrobot.greendao.Property {
    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }
}
