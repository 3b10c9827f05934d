// Replaces DBFlow 2's BaseDatabaseDefinition, which no registry here serves: one SQLite database whose tables
// come from the creation queries of its models' adapters.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDatabaseDefinition {

    final List<Class<? extends Model>> models = new ArrayList<>();
    final Map<String, Class<? extends Model>> modelTableNames = new HashMap<>();
    final Map<Class<? extends Model>, ModelAdapter> modelAdapters = new HashMap<>();

    private SQLiteOpenHelper helper;

    public abstract boolean isForeignKeysSupported();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    ModelAdapter getModelAdapter(Class<?> table) {
        return modelAdapters.get(table);
    }

    /** The one handle every model operation of this database goes through. */
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onConfigure(SQLiteDatabase db) {
                    db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (Class<? extends Model> model : models) {
                        db.execSQL(modelAdapters.get(model).getCreationQuery());
                    }
                }

                // An upgrade does nothing in this stub, unlike DBFlow, whose helper on upgrade
                // also creates any missing tables and runs the registered migrations.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
