// Stand-in for the repackaged greenDAO Property (see AbstractDao.java): the real org.greenrobot.greendao.Property with
// its name also under the repackaged field name c.
package com.xiaomi.greendao;

public class Property extends org.greenrobot.greendao.Property {
    public final String c;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
        this.c = name;
    }
}
