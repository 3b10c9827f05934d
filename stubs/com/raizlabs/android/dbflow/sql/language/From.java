// Replaces DBFlow 2's From, which no registry here serves: a query on one model's table, without or with a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.builder.SQLCondition;

import java.util.List;

public class From<T> {

    final String statement;
    final Class<T> table;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<T> where(SQLCondition... conditions) {
        return new Where<>(this, new ConditionQueryBuilder<>(table, conditions));
    }

    public Where<T> where(ConditionQueryBuilder<T> conditions) {
        return new Where<>(this, conditions);
    }

    public Where<T> orderBy(String orderBy) {
        return where().orderBy(orderBy);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public void query() {
        where().query();
    }
}
