// Stand-in for the repackaged greenDAO WhereCondition (see ../AbstractDao.java): the real interface and conditions
// under the repackaged names; PropertyCondition also holds its property under the repackaged field name d.
package com.xiaomi.greendao.query;

import com.xiaomi.greendao.Property;

public interface WhereCondition extends org.greenrobot.greendao.query.WhereCondition {

    class StringCondition extends org.greenrobot.greendao.query.WhereCondition.StringCondition implements WhereCondition {
        public StringCondition(String string, Object... values) {
            super(string, values);
        }
    }

    class PropertyCondition extends org.greenrobot.greendao.query.WhereCondition.PropertyCondition implements WhereCondition {
        public final Property d;

        public PropertyCondition(Property property, String op, Object value) {
            super(property, op, value);
            this.d = property;
        }
    }
}
