/*
 * Collects WHERE conditions for a DAO and renders them into SQL text plus a list of bound values.
 * addConditions validates each condition and appends it to the list; appendConditions later writes
 * them all into a StringBuilder, inserting a fixed joiner between consecutive ones and gathering
 * their values in the same order. combine builds one string condition from two or more conditions
 * joined by a caller-given operator, between a fixed prefix and a closing parenthesis. Validation
 * only looks at property conditions, requiring their property to be one of the DAO's own.
 */
package dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.Property;
import com.xiaomi.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class WhereBuilder<T> {

    public final List<WhereCondition> conditions;
    public final AbstractDao<T, ?> dao;
    public final String tablePrefix;

    public WhereBuilder(AbstractDao<T, ?> dao, String tablePrefix) {
        super();
        this.dao = dao;
        this.tablePrefix = tablePrefix;
        this.conditions = new ArrayList<>();
    }

    public WhereCondition combine(String combineOp, WhereCondition cond1, WhereCondition cond2,
                                  WhereCondition... condMore) {
        // Values are collected left to right in the same order their conditions are written, so
        // placeholders and bound values stay aligned.
        StringBuilder builder = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 166));
        List<Object> combinedValues = new ArrayList<>();

        appendCondition(builder, combinedValues, cond1);
        builder.append(combineOp);
        appendCondition(builder, combinedValues, cond2);
        // With cond1 A, cond2 B, one extra condition C and combineOp " OR ", the text reads
        // prefix, A, " OR ", B, " OR ", C, then ')'.
        for (WhereCondition cond : condMore) {
            builder.append(combineOp);
            appendCondition(builder, combinedValues, cond);
        }
        builder.append(')');

        return new WhereCondition.StringCondition(builder.toString(), combinedValues.toArray());
    }

    public void checkProperty(Property property) {
        // With no DAO, every property is accepted.
        if (dao != null) {
            boolean found = false;
            Property[] properties = dao.getProperties();
            for (Property property2 : properties) {
                // Identity comparison: a Property that is equal to one of the DAO's but is a
                // different instance is still rejected.
                if (property == property2) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new DaoException(Base64DecryptUtils.decrypt(new byte[]{}, 80) + property.name + HexDecryptUtils.decrypt(new byte[]{}, 254) + dao);
            }
        }
    }

    public void checkCondition(WhereCondition whereCondition) {
        if (whereCondition instanceof WhereCondition.PropertyCondition) {
            checkProperty(((WhereCondition.PropertyCondition) whereCondition).d);
        }
    }

    public void addConditions(WhereCondition condition, WhereCondition... following) {
        checkCondition(condition);
        conditions.add(condition);
        for (WhereCondition verifiedCondition : following) {
            checkCondition(verifiedCondition);
            conditions.add(verifiedCondition);
        }
    }

    public void appendConditions(StringBuilder builder, String separator, List<Object> valuesTarget) {
        ListIterator<WhereCondition> iter = conditions.listIterator();
        while (iter.hasNext()) {
            // hasPrevious is false only before the first next call, so the joiner goes between
            // conditions and never before the first one.
            if (iter.hasPrevious()) {
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 96));
            }
            WhereCondition cond = iter.next();
            // The value passed in as separator is what each condition receives as its prefix
            // argument, unlike appendCondition, which uses the builder's own tablePrefix.
            cond.appendTo(builder, separator);
            cond.appendValuesTo(valuesTarget);
        }
    }

    public void appendCondition(StringBuilder builder, List<Object> values, WhereCondition whereCondition) {
        // Validation runs first, so an unknown property throws before anything is written to the
        // builder or the values list.
        checkCondition(whereCondition);
        whereCondition.appendTo(builder, tablePrefix);
        whereCondition.appendValuesTo(values);
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

}
