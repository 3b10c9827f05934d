// Replaces DBFlow 2's Condition, which no registry here serves: `column`=value, and conditions joined by AND.
package com.raizlabs.android.dbflow.sql.builder;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Condition implements SQLCondition {

    private final String column;
    private Object value;

    private Condition(String column) {
        this.column = column;
    }

    public static Condition column(String column) {
        return new Condition(column);
    }

    public Condition is(Object value) {
        this.value = value;
        return this;
    }

    @Override
    public String getQuery() {
        return "`" + column + "`=" + toSql(value);
    }

    /** Numbers as they are, dates and booleans through their type converters, "?" as a placeholder, other text quoted. */
    static String toSql(Object value) {
        if (value instanceof Date) {
            value = FlowManager.getTypeConverterForClass(Date.class).getDBValue(value);
        } else if (value instanceof Boolean) {
            value = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(value);
        }
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Number || "?".equals(value)) {
            return value.toString();
        }
        return DatabaseUtils.sqlEscapeString(value.toString());
    }

    public static class CombinedCondition implements SQLCondition {

        private final List<SQLCondition> conditions = new ArrayList<>();

        private CombinedCondition(SQLCondition first) {
            conditions.add(first);
        }

        public static CombinedCondition begin(SQLCondition condition) {
            return new CombinedCondition(condition);
        }

        public CombinedCondition and(SQLCondition condition) {
            conditions.add(condition);
            return this;
        }

        @Override
        public String getQuery() {
            return "(" + ConditionQueryBuilder.join(conditions) + ")";
        }
    }
}
