// Replaces DBFlow 2's ConditionQueryBuilder, which no registry here serves: the WHERE clause of one table's query.
package com.raizlabs.android.dbflow.sql.builder;

import java.util.Arrays;
import java.util.List;

public class ConditionQueryBuilder<T> {

    private final List<SQLCondition> conditions;

    public ConditionQueryBuilder(Class<T> table, SQLCondition... conditions) {
        this.conditions = Arrays.asList(conditions);
    }

    /** The conditions joined by AND, without the WHERE keyword. */
    public String getQuery() {
        return join(conditions);
    }

    static String join(List<SQLCondition> conditions) {
        StringBuilder query = new StringBuilder();
        for (SQLCondition condition : conditions) {
            if (query.length() > 0) {
                query.append(" AND ");
            }
            query.append(condition.getQuery());
        }
        return query.toString();
    }
}
