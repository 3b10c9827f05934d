// Replaces DBFlow 2's ModelAdapter, which no registry here serves: what a generated $Adapter tells about its table.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;

public abstract class ModelAdapter<T extends Model> {

    private SQLiteStatement insertStatement;
    private SQLiteDatabase insertDatabase;

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    protected abstract String getInsertStatementQuery();

    public abstract void bindToStatement(SQLiteStatement statement, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract boolean exists(T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract ConditionQueryBuilder<T> getPrimaryModelWhere(T model);

    protected abstract ConditionQueryBuilder<T> createPrimaryModelWhere();

    public abstract String getCreationQuery();

    public abstract T newInstance();

    public boolean hasCachingId() {
        return false;
    }

    public Object getCachingId(T model) {
        return null;
    }

    public String getCachingColumnName() {
        return null;
    }

    public Object getCachingIdFromCursorIndex(Cursor cursor, int index) {
        return null;
    }

    /** Called after an insert with the new row id; tables whose key SQLite assigns keep it on the model. */
    public void updateAutoIncrement(T model, long id) {
    }

    public long getAutoIncrementingId(T model) {
        return 0;
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    /** The insert statement, compiled once per database handle. */
    SQLiteStatement getInsertStatement(SQLiteDatabase db) {
        if (insertStatement == null || insertDatabase != db) {
            insertStatement = db.compileStatement(getInsertStatementQuery());
            insertDatabase = db;
        }
        return insertStatement;
    }
}
