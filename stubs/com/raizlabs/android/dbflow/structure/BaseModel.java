// Replaces DBFlow 2's BaseModel, which no registry here serves: a row written through its class's ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;

public abstract class BaseModel implements Model {

    /** Updates the row found by the primary key; when the row does not exist or nothing changed, inserts. */
    @Override
    @SuppressWarnings("unchecked")
    public void save() {
        ModelAdapter<Model> adapter = FlowManager.getModelAdapter(getClass());
        if (adapter.exists(this)) {
            ContentValues values = new ContentValues();
            adapter.bindToContentValues(values, this);
            SQLiteDatabase db = FlowManager.getDatabaseForTable(getClass()).getWritableDatabase();
            if (db.update("`" + adapter.getTableName() + "`", values, adapter.getPrimaryModelWhere(this).getQuery(), null) > 0) {
                return;
            }
        }
        insert();
    }

    /** Runs the adapter's insert statement and hands the new row id to the adapter. */
    @Override
    @SuppressWarnings("unchecked")
    public void insert() {
        ModelAdapter<Model> adapter = FlowManager.getModelAdapter(getClass());
        SQLiteDatabase db = FlowManager.getDatabaseForTable(getClass()).getWritableDatabase();
        long rowId;
        synchronized (adapter) {
            SQLiteStatement statement = adapter.getInsertStatement(db);
            statement.clearBindings();
            adapter.bindToStatement(statement, this);
            rowId = statement.executeInsert();
        }
        adapter.updateAutoIncrement(this, rowId);
    }
}
