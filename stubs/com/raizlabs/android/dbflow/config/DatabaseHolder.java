// Replaces DBFlow 2's DatabaseHolder, which no registry here serves: which database each model's table lives in.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.Model;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {

    final Map<Class<?>, BaseDatabaseDefinition> databaseForTable = new HashMap<>();
    final Map<String, BaseDatabaseDefinition> databaseByName = new HashMap<>();

    public void putDatabaseForTable(Class<? extends Model> table, BaseDatabaseDefinition databaseDefinition) {
        databaseForTable.put(table, databaseDefinition);
        databaseByName.put(databaseDefinition.getDatabaseName(), databaseDefinition);
    }
}
