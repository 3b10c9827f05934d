// Replaces DBFlow 2's Where, which no registry here serves: runs a query over the model's database.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final From<T> from;
    private final ConditionQueryBuilder<T> conditions;
    private String orderBy;

    Where(From<T> from, ConditionQueryBuilder<T> conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    public Where<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    String getQuery() {
        String where = conditions.getQuery();
        return from.statement + " FROM `" + FlowManager.getModelAdapter(from.table).getTableName() + "`"
                + (where.isEmpty() ? "" : " WHERE " + where)
                + (orderBy == null ? "" : " ORDER BY " + orderBy);
    }

    private SQLiteDatabase getDatabase() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }

    /** Every matching row as a model; an empty list when none matches. */
    @SuppressWarnings("unchecked")
    public List<T> queryList() {
        ModelAdapter<Model> adapter = FlowManager.getModelAdapter(from.table);
        List<T> models = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(getQuery(), null);
        try {
            while (cursor.moveToNext()) {
                Model model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add((T) model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /** The first matching row, or null. */
    public T querySingle() {
        List<T> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    public boolean hasData() {
        Cursor cursor = getDatabase().rawQuery(getQuery(), null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Runs the statement without reading rows (a DELETE). */
    public void query() {
        // DBFlow 2's Where.query() returns a Cursor, which holds the rows of a SELECT; this stub
        // returns nothing and passes every statement, a SELECT included, to execSQL.
        getDatabase().execSQL(getQuery());
    }
}
